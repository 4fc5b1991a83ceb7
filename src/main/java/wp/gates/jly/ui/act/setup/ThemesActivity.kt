/*
 * Settings screen for the visitor screen. Each tap or edit writes straight to DataCentre and is
 * not saved as a separate step. The picture grid also publishes the chosen picture through
 * themesPictureLiveData, so the visitor screen can observe the change.
 */
package wp.gates.jly.ui.act.setup

import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kelvin.yih.framework.common.interfaces.OnItemClickListener
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.databinding.ActThemesBinding
import wp.gates.jly.model.entity.Speech
import wp.gates.jly.model.entity.ThemesPicture
import wp.gates.jly.ui.act.BaseVActivity
import wp.gates.jly.ui.adapter.SpeechAdapter
import wp.gates.jly.ui.adapter.ThemesAdapter

/**
 * The visitor screen's look: background picture, animation type, and the door plate with its
 * switch; each choice is kept in DataCentre, which the visitor screen follows.
 */
class ThemesActivity : BaseVActivity<ActThemesBinding>() {

    private val themesAdapter by lazy { ThemesAdapter() }
    private val speechAdapter by lazy { SpeechAdapter() }

    override fun getViewBinding(layoutInflater: LayoutInflater) = ActThemesBinding.inflate(layoutInflater)

    override fun initVariable() {
        val dataCentre = DataCentre.getInstance()
        vb.actThemesTitleBar.incTitleHomeTV.setOnClickListener { onBackPressed() }
        vb.actThemesTitleBar.incTitleNameTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_themes, 0, 0, 0)
        vb.actThemesTitleBar.incTitleNameTV.text = "主题"

        // The background choices are laid out three to a row.
        vb.actThemesRV.layoutManager = GridLayoutManager(context, 3)
        vb.actThemesRV.adapter = themesAdapter
        // Three pictures come from resources, and the fourth is built without a resource id.
        themesAdapter.datas = listOf(ThemesPicture(R.mipmap.bg_themes), ThemesPicture(R.mipmap.bg_c), ThemesPicture(R.mipmap.bg_d), ThemesPicture())
        themesAdapter.addOnItemClickListener(OnItemClickListener { _, picture, _ ->
            picture ?: return@OnItemClickListener
            // A resId other than -1 becomes an android.resource URI built from the package name
            // and the id; -1 falls back to the picture's own path.
            dataCentre.themesPath = if (picture.resId != -1) "android.resource://$packageName/${picture.resId}" else picture.path
            // Set with value, which assumes this runs on the main thread, as click callbacks do.
            dataCentre.themesPictureLiveData.value = picture
        })

        vb.actThemesSpeechRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        vb.actThemesSpeechRV.adapter = speechAdapter
        // The three choices carry ids 0, 1 and 2, and the tapped id is stored as animType.
        speechAdapter.datas = listOf(Speech(0), Speech(1), Speech(2))
        speechAdapter.addOnItemClickListener(OnItemClickListener { _, speech, _ ->
            speech?.let { dataCentre.animType = it.id }
        })

        // The text is filled in before the watcher is attached, so the initial fill is not written
        // back.
        vb.actThemesET.setText(dataCentre.doorPlate)
        vb.actThemesET.doAfterTextChanged { dataCentre.doorPlate = it.toString() }
        // The switch is set before its listener is attached, so the initial state does not fire a
        // write.
        vb.actThemesSC.isChecked = dataCentre.showDoorPlate
        vb.actThemesSC.setOnCheckedChangeListener { _, isChecked -> dataCentre.showDoorPlate = isChecked }
    }

    override fun initLayout() {
    }
}
