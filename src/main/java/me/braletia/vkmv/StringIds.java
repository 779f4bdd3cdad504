/*
 * Holds the integer string resource ids that code passes to getString and to AlertDialog.Builder,
 * such as the login titles in ASearch and the names App reads at start-up. Some fields have
 * initialisers where they are declared, and the rest are blank finals assigned once in the static
 * block. Only the first kind are compile-time constants, which javac copies into the classes that
 * use them. The second kind are read from this class at run time and cannot be used as switch case
 * labels.
 */
package me.braletia.vkmv;

public final class StringIds {
	public static final int B;
	public static final int GB;
	public static final int KB;
	public static final int MB;
	public static final int abs__action_bar_home_description = 2131427328;
	public static final int abs__action_bar_up_description = 2131427329;
	public static final int abs__action_menu_overflow_description = 2131427330;
	public static final int abs__action_mode_done = 2131427331;
	public static final int abs__activity_chooser_view_dialog_title_default = 2131427333;
	public static final int abs__activity_chooser_view_see_all = 2131427332;
	public static final int abs__activitychooserview_choose_application = 2131427335;
	public static final int abs__searchview_description_clear = 2131427340;
	public static final int abs__searchview_description_query = 2131427339;
	public static final int abs__searchview_description_search = 2131427338;
	public static final int abs__searchview_description_submit = 2131427341;
	public static final int abs__searchview_description_voice = 2131427342;
	public static final int abs__share_action_provider_share_with = 2131427334;
	public static final int abs__shareactionprovider_share_with = 2131427336;
	public static final int abs__shareactionprovider_share_with_application = 2131427337;
	public static final int all_audio_files;
	public static final int all_videos;
	public static final int app_name = 2131427343;
	public static final int authorization;
	public static final int captcha_description = 2131427362;
	public static final int check;
	public static final int check_internet;
	public static final int check_vk;
	public static final int choose = 2131427407;
	public static final int choose_quality = 2131427354;
	public static final int clear_history = 2131427374;
	public static final int clear_previous = 2131427373;
	public static final int completed;
	public static final int connection_error;
	public static final int d;
	public static final int disable_adblock_filtering;
	public static final int dont_show_again = 2131427376;
	public static final int download;
	public static final int download_completed;
	public static final int download_it = 2131427404;
	public static final int download_resumed;
	public static final int download_started;
	public static final int download_stopped;
	public static final int downloading_to;
	public static final int email = 2131427344;
	public static final int enter_code;
	public static final int enter_phone = 2131427361;
	public static final int friends = 2131427422;
	public static final int groups = 2131427423;
	public static final int h;
	/**
	 * Read once in App.onCreate into App.internationalName; ASearch shows the rate prompt only
	 * when the kind text equals this text.
	 */
	public static final int international;
	public static final int kbps;
	/**
	 * Read into App.kindName at start-up and compared against the international text.
	 */
	public static final int kind;
	public static final int lacks;
	/**
	 * Label of the rate dialog's neutral button, handled by LaterClickListener.
	 */
	public static final int later;
	public static final int loading;
	/**
	 * Title of the login item when no logged-in session exists, and set again straight after
	 * logout.
	 */
	public static final int log_in;
	public static final int log_in_to_view;
	/**
	 * Start of the login item's title while logged in; ASearch appends the user name in
	 * parentheses.
	 */
	public static final int log_out;
	public static final int login_failed;
	public static final int m;
	public static final int mbps;
	public static final int more = 2131427346;
	public static final int music = 2131427370;
	public static final int music_folder = 2131427405;
	public static final int my_music;
	public static final int my_video;
	/**
	 * Label of the rate dialog's negative button, handled by NeverClickListener.
	 */
	public static final int never;
	public static final int new_version_available;
	public static final int no_space_on_usb_lacks;
	public static final int not_all_video = 2131427375;
	public static final int not_work_with_adblock;
	/**
	 * Label of the rate dialog's positive button, handled by RateClickListener.
	 */
	public static final int now;
	public static final int open_vk;
	public static final int password = 2131427345;
	public static final int play;
	/**
	 * Message of the dialog built in ASearch.maybeShowRatePrompt, shown only after the launch and
	 * time thresholds are both met.
	 */
	public static final int please_rate;
	public static final int popular_music;
	public static final int reset_warnings = 2131427377;
	/**
	 * Read into App.russianName in App.onCreate.
	 */
	public static final int russian;
	public static final int s;
	public static final int search = 2131427358;
	public static final int secutity_check;
	public static final int settings = 2131427372;
	public static final int show_password = 2131427413;
	public static final int sign_up = 2131427384;
	public static final int suggested_music;
	/**
	 * Label of the only button in the old-version dialog; pressing it runs UninstallClickListener.
	 */
	public static final int uninstall;
	public static final int uninstall_adblock;
	/**
	 * Message of the dialog that ASearch.checkOldVersions shows once for each listed old package
	 * it finds installed.
	 */
	public static final int uninstall_old_version;
	public static final int unknown_error;
	public static final int update;
	public static final int video = 2131427371;
	public static final int video_failed;
	public static final int video_folder = 2131427406;
	public static final int videos_with_me;
	public static final int vk_blocked;

	static {
		B = 2131427403;
		GB = 2131427400;
		KB = 2131427402;
		MB = 2131427401;
		all_audio_files = 2131427380;
		all_videos = 2131427420;
		authorization = 2131427352;
		check = 2131427412;
		check_internet = 2131427411;
		check_vk = 2131427409;
		completed = 2131427369;
		connection_error = 2131427350;
		d = 2131427396;
		disable_adblock_filtering = 2131427418;
		download = 2131427356;
		download_completed = 2131427366;
		download_resumed = 2131427365;
		download_started = 2131427363;
		download_stopped = 2131427364;
		downloading_to = 2131427357;
		enter_code = 2131427359;
		h = 2131427397;
		international = 2131427386;
		kbps = 2131427394;
		kind = 2131427385;
		lacks = 2131427368;
		later = 2131427393;
		loading = 2131427349;
		log_in = 2131427347;
		log_in_to_view = 2131427383;
		log_out = 2131427348;
		login_failed = 2131427351;
		m = 2131427398;
		mbps = 2131427395;
		my_music = 2131427378;
		my_video = 2131427379;
		never = 2131427416;
		new_version_available = 2131427388;
		no_space_on_usb_lacks = 2131427367;
		not_work_with_adblock = 2131427417;
		now = 2131427415;
		open_vk = 2131427410;
		play = 2131427355;
		please_rate = 2131427414;
		popular_music = 2131427382;
		russian = 2131427387;
		s = 2131427399;
		secutity_check = 2131427360;
		suggested_music = 2131427381;
		uninstall = 2131427390;
		uninstall_adblock = 2131427419;
		uninstall_old_version = 2131427389;
		unknown_error = 2131427391;
		update = 2131427392;
		video_failed = 2131427353;
		videos_with_me = 2131427421;
		vk_blocked = 2131427408;
	}
}
