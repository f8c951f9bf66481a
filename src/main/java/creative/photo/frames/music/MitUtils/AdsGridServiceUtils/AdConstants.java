/*
 * Holds the string constants shared by the ad requests: the page name appended to the server URL,
 * the form field names, the values sent as adtype, and the content type for a form-encoded UTF-8
 * body.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

public class AdConstants {

    public static final String GET_AD_PAGE = "getad.php";
    public static final String PARAM_PACKAGE_NAME = "packagename";
    public static final String PARAM_AD_TYPE = "adtype";
    public static final String AD_TYPE_ONE = "1";
    public static final String AD_TYPE_TWO = "2";
    public static final String AD_TYPE_FIVE = "5";
    public static final String AD_TYPE_THREE = "3";
    public static final String PARAM_FROM_PACKAGE_NAME = "frompackagename";
    public static final String PARAM_CLICKED_PACKAGE_NAME = "clickedpackagename";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";

}
