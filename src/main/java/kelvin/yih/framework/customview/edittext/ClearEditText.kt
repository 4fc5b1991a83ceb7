/*
 * Text field that shows a clear icon at its right edge while it is focused and not empty, and a
 * tap on that icon drops the last character. init() sets input flags, picks the icon and registers
 * the view as its own focus and text listener. onFocusChange records focus in focused, which gates
 * onTextChanged. setClearIconVisible is the one place that swaps the right drawable, and
 * onTouchEvent only looks for taps while that slot is filled.
 */
package kelvin.yih.framework.customview.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import kelvin.yih.framework.R

class ClearEditText constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatEditText
  (context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {

  constructor(context:Context): this(context, null)

  constructor(context: Context, attrs: AttributeSet?): this(context, attrs, android.R.attr.editTextStyle)

  /**
   * 删除按钮的引用
   */
  private var mClearDrawable: Drawable? = null
  /**
   * 控件是否有焦点
   */
  private var focused: Boolean = false

  // Declared after the two fields so their initializers have already run; placed above them, the =
  // null initializers would wipe what init() assigns.
  init {
    init()
  }

  private fun init() {
    /** 关闭输入建议  */
    val mask = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    /** 将输入类型的掩码添加到编辑框的输入类型  */
    inputType = inputType or mask

    // showSoftInputOnFocus exists only from API 21, so older devices still show the keyboard on
    // focus.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      /** 将软键盘显示的变量设置为false  */
      showSoftInputOnFocus = false
    }

    //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
    mClearDrawable = this.compoundDrawables[2]
    // Index 2 is the right drawable, so a drawableRight set in XML is kept; otherwise the bundled
    // icon is used.
    if (mClearDrawable == null) {
      mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_et_24)
    }
    // setCompoundDrawables uses the drawable's existing bounds, so they are set once here to its
    // intrinsic size.
    mClearDrawable?.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
    //默认隐藏图标
    setClearIconVisible(false)
    //设置焦点改变的监听
    onFocusChangeListener = this
    //设置输入框里面内容发生改变的监听
    addTextChangedListener(this)
  }

  override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)
    // Before the first focus gain focused is false, so text set from code shows no icon.
    if (focused) {
      setClearIconVisible(text.isNotEmpty())
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
  }

  /**
   * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
   */
  override fun onFocusChange(v: View, hasFocus: Boolean) {
    focused = hasFocus
    if (hasFocus) {
      setClearIconVisible(text?.isNotEmpty()?: false)
    } else {
      setClearIconVisible(false)
    }
  }

  /**
   * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
   */
  private fun setClearIconVisible(visible: Boolean) {
    val right = if (visible) mClearDrawable else null
    // Left, top and bottom drawables are read back and passed unchanged, so only the right slot
    // changes.
    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
  }

  /**
   * 当手指抬起的位置在清除图标的区域，删除最后一个字符
   * getWidth():得到控件的宽度
   * event.getX():抬起时的坐标
   * getTotalPaddingRight():图标左边缘到控件右边的距离
   * getPaddingRight():图标右边缘到控件右边的距离
   *
   * 这些值，都是为了设置可以点击的区域
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_UP) {
      if (compoundDrawables[2] != null) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val right = compoundDrawables[2].bounds
        val bottom = right.height()
        val top = (height - bottom) / 2

        // The hit box lies horizontally between the icon's left and right edges and vertically in
        // a centred band as tall as the icon. Example: width 300, totalPaddingRight 60,
        // paddingRight 12, height 100 and an icon 48 tall give x in 241..287 and y in 27..73.
        if (x > width - totalPaddingRight && x < width - paddingRight && y > top && y < top + bottom) {
          val text = text
          if (text.isNullOrEmpty()) {
            return super.onTouchEvent(event)
          } else {
            val str = text.toString()
            val newText = if (str.length == 1) "" else str.substring(0, text.toString().length - 1)
            setText(newText)
          }
        }
      }
    }

    return super.onTouchEvent(event)
  }

  override fun afterTextChanged(s: Editable) {
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

  }

}
