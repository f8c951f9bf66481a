package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

class MitUpdateCountResponseListener implements com.android.volley.ab<String> {
    final MitAdsManager owner;

    MitUpdateCountResponseListener(MitAdsManager MitAdsManager) {
        owner = MitAdsManager;
    }

    @Override
    public void a(String str) {
        // Stores the reply; nothing here reads or checks it.
        owner.responseText = str;
    }
}
