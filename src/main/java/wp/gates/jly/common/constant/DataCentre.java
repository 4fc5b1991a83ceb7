package wp.gates.jly.common.constant;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import java.security.KeyPair;

import kelvin.yih.framework.common.utils.AppUtils;
import kelvin.yih.framework.common.utils.EncodeUtils;
import kelvin.yih.framework.common.utils.endecode.RsaEncrypt;

import wp.gates.jly.BuildConfig;
import wp.gates.jly.common.CacheUtils;
import wp.gates.jly.common.interfaces.UserEditState;
import wp.gates.jly.common.manage.SystemManage;
import wp.gates.jly.model.entity.ThemesPicture;

/**
 * The app's settings, kept in CacheUtils.config, and its live state, which the screens observe.
 */
public class DataCentre {
    public static final DataCentre instance = new DataCentre();

    public static DataCentre getInstance() {
        return instance;
    }

    private final CacheUtils config = CacheUtils.getConfig();

    /** Preview state for the face views, a PreviewState. */
    private final MutableLiveData<Integer> previewStateLiveData = new MutableLiveData<>();
    /** Face rectangle of the latest preview frame: left, top, width, height. */
    private final MutableLiveData<int[]> faceRectLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> faceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> callLiveData = new MutableLiveData<>();
    /** Face enrolment from the user screen, a UserEditState: open, capturing, captured, finished. */
    private final MutableLiveData<Integer> userEditLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isCallLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isAnswerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> doorPlateLiveData = new MutableLiveData<>();
    private final MutableLiveData<ThemesPicture> themesPictureLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> recordLiveData = new MutableLiveData<>();

    private boolean rgb = true;
    private boolean record;
    private boolean edit;
    /** Whether the radar may start a face capture. */
    private boolean snap = true;

    private DataCentre() {
    }

    public String getSerialNo() {
        return SystemManage.getInstance().getSerialNo();
    }

    /** The backend's base URL. */
    public String getApiUrl() {
        return config.getString("API_URL", "https://api.gates.example");
    }

    public void setApiUrl(String apiUrl) {
        config.putString("API_URL", apiUrl);
    }

    public long getDeviceId() {
        return config.getLong("DEVICE_ID", -1L);
    }

    public void setDeviceId(long deviceId) {
        config.putLong("DEVICE_ID", deviceId);
    }

    public String getSdToken() {
        return config.getString("SD_TOKEN", null);
    }

    public void setSdToken(String sdToken) {
        config.putString("SD_TOKEN", sdToken);
    }

    public int getOperId() {
        return config.getInt("OPER_ID", -1);
    }

    public void setOperId(int operId) {
        config.putInt("OPER_ID", operId);
    }

    public String getRtcInit() {
        return config.getString("RTC_INIT", null);
    }

    public void setRtcInit(String rtcInit) {
        config.putString("RTC_INIT", rtcInit);
    }

    public String getRtcOwnId() {
        return config.getString("RTC_OWN_ID", null);
    }

    public void setRtcOwnId(String rtcOwnId) {
        config.putString("RTC_OWN_ID", rtcOwnId);
    }

    public String getRtcAddress() {
        return config.getString("RTC_ADDRESS", null);
    }

    public void setRtcAddress(String rtcAddress) {
        config.putString("RTC_ADDRESS", rtcAddress);
    }

    public String getRtcConfig() {
        return config.getString("RTC_CONFIG", "");
    }

    public void setRtcConfig(String rtcConfig) {
        config.putString("RTC_CONFIG", rtcConfig);
    }

    /** Mainboard: 1 the old board (IoT module on ttyS0, text protocol), 2 the new one. */
    public int getMbType() {
        return config.getInt("MB_TYPE", 1);
    }

    public void setMbType(int mbType) {
        config.putInt("MB_TYPE", mbType);
    }

    /** The service definitions last written to the IoT module. */
    public String getAtSid() {
        return config.getString("AT_SID", null);
    }

    public void setAtSid(String atSid) {
        config.putString("AT_SID", atSid);
    }

    /** The device's RSA public key (Base64 X.509) for the cloud's temporary passwords. */
    public String getPublicKey() {
        keyPair();
        return config.getString("PUBLIC_KEY", null);
    }

    /** The device's RSA private key (Base64 PKCS#8). */
    public String getPrivateKey() {
        keyPair();
        return config.getString("PRIVATE_KEY", null);
    }

    /** Makes and keeps the device's key pair the first time it is needed. */
    private synchronized void keyPair() {
        if (config.getString("PUBLIC_KEY", null) == null) {
            KeyPair pair = new RsaEncrypt().generateRSAKeyPair();
            config.putString("PRIVATE_KEY", EncodeUtils.base64Encode2String(pair.getPrivate().getEncoded()));
            config.putString("PUBLIC_KEY", EncodeUtils.base64Encode2String(pair.getPublic().getEncoded()));
        }
    }

    /** Face recognition mode: 1 IR, 2 RGB (the default). */
    public int getRecMode() {
        return config.getInt("REC_MODE", 2);
    }

    public void setRecMode(int recMode) {
        config.putInt("REC_MODE", recMode);
    }

    /** Visitor-screen animation: 0 frame animation, 1 video, 2 theme background only. */
    public int getAnimType() {
        return config.getInt("ANIM_TYPE", 0);
    }

    public void setAnimType(int animType) {
        config.putInt("ANIM_TYPE", animType);
    }

    /** The chosen background picture, a path or URL. */
    public String getThemesPath() {
        return config.getString("THEMES_PATH", null);
    }

    public void setThemesPath(String themesPath) {
        config.putString("THEMES_PATH", themesPath);
    }

    public String getDoorPlate() {
        return config.getString("DOOR_PLATE", "");
    }

    public void setDoorPlate(String doorPlate) {
        config.putString("DOOR_PLATE", doorPlate);
        doorPlateLiveData.postValue(getShowDoorPlate());
    }

    public boolean getShowDoorPlate() {
        return config.getBoolean("SHOW_DOOR_PLATE", false);
    }

    public void setShowDoorPlate(boolean showDoorPlate) {
        config.putBoolean("SHOW_DOOR_PLATE", showDoorPlate);
        doorPlateLiveData.postValue(showDoorPlate);
    }

    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    /** The crash reports' channel: the build channel with the version name. */
    public String getChannelCode(Context context) {
        return getChannel() + "-" + AppUtils.getAppVersionName(context);
    }

    /** Free space, in MB, below which maintenance clears files. */
    public long getMinimumSize() {
        return 500L;
    }

    /** Action of the daily maintenance alarm's intent. */
    public String getSystemMaintain() {
        return BuildConfig.APPLICATION_ID + ".SYSTEM_MAINTAIN";
    }

    /** Request code of the maintenance alarm. */
    public int getSmId() {
        return 0x5A;
    }

    public boolean isRGB() {
        return rgb;
    }

    public void setRGB(boolean rgb) {
        this.rgb = rgb;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
        recordLiveData.postValue(record);
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean getEdit() {
        return edit;
    }

    /**
     * Editing a user's face opens the enrolment page on the visitor screen (ON_PREPARE); the end of
     * the editing closes it (ON_END).
     */
    public void setEdit(boolean edit) {
        if (this.edit != edit)
            userEditLiveData.postValue(edit ? UserEditState.ON_PREPARE : UserEditState.ON_END);
        this.edit = edit;
    }

    public boolean isSnap() {
        return snap;
    }

    public boolean getSnap() {
        return snap;
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
    }

    public MutableLiveData<Integer> getPreviewStateLiveData() {
        return previewStateLiveData;
    }

    public MutableLiveData<int[]> getFaceRectLiveData() {
        return faceRectLiveData;
    }

    public MutableLiveData<Boolean> getFaceLiveData() {
        return faceLiveData;
    }

    public MutableLiveData<Boolean> getIsFaceLiveData() {
        return faceLiveData;
    }

    public MutableLiveData<Boolean> getCallLiveData() {
        return callLiveData;
    }

    public MutableLiveData<Integer> getUserEditLiveData() {
        return userEditLiveData;
    }

    public MutableLiveData<Boolean> getIsCallLiveData() {
        return isCallLiveData;
    }

    public MutableLiveData<Boolean> getIsAnswerLiveData() {
        return isAnswerLiveData;
    }

    public MutableLiveData<Boolean> getDoorPlateLiveData() {
        return doorPlateLiveData;
    }

    public MutableLiveData<ThemesPicture> getThemesPictureLiveData() {
        return themesPictureLiveData;
    }

    public MutableLiveData<Boolean> getRecordLiveData() {
        return recordLiveData;
    }
}
