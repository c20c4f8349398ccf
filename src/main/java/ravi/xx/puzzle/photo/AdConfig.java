/*
 * Ad unit IDs read by both frame screens when they build their banner and interstitial ads, plus
 * four status endpoint URLs.
 */
package ravi.xx.puzzle.photo;

public class AdConfig {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";

	public static String AD_BUTTON = "http://ads.example/www/status_button.php";
	public static String AD_LIST = "http://ads.example/www/status_list.php";
	public static String AD_MAIN = "http://ads.example/www/status_main.php";
	public static String AD_GIFT = "http://ads.example/www/status_gift.php";

}
