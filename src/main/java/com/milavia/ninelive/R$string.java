/*
 * Holds 1331 named int constants in a final class that cannot be instantiated from outside, one
 * public static final field per name. The values run without a gap from 2131820544 for the first
 * field to 2131821874 for the last, rising by one per field, so every value is distinct and a
 * field's position in the list equals its value minus 2131820544. Names are ordered by comparing
 * characters by their code values, which puts capitals, digits and underscores ahead of lowercase
 * letters where two names first differ. Each field is a constant variable, so code that reads one
 * gets the number copied in when that code is compiled, and reading it does not trigger
 * initialisation of this class.
 */
package com.milavia.ninelive;

/**
 * The dollar sign is an ordinary identifier character in Java, so callers name this type as
 * R$string exactly. Being final, it cannot be subclassed, and with no instance members every field
 * is reached through the class name. A change to any value here reaches only callers that are
 * recompiled afterwards, because the numbers are copied into them.
 */
public final class R$string {

	/**
	 * The empty private constructor stops code outside this class from creating instances. With
	 * only static constants declared, an instance would carry no state and expose nothing that the
	 * class name does not already give.
	 */
	private R$string() {}

	/**
	 * First field and the base of the run: its value, 2131820544, is position zero. It sorts ahead
	 * of every name beginning with a lowercase letter because capital S has code 83 and lowercase
	 * a has code 97. It is the only name here that begins with a capital letter, and Java treats
	 * it as distinct from any lowercase spelling.
	 */
	public static final int Sign_in_cash = 2131820544;

	/**
	 * Position one, 2131820545, exactly one above the base. Every later field keeps this step of
	 * one, so subtracting 2131820544 from any value in the list gives how many fields come before
	 * it.
	 */
	public static final int abc_action_bar_home_description = 2131820545;

	/**
	 * Follows the home entry because the names match up to abc_action_bar_ and then h sorts before
	 * u. The two values differ by one, 2131820545 and 2131820546.
	 */
	public static final int abc_action_bar_up_description = 2131820546;

	public static final int abc_action_menu_overflow_description = 2131820547;

	public static final int abc_action_mode_done = 2131820548;

	public static final int abc_activity_chooser_view_see_all = 2131820549;

	public static final int abc_activitychooserview_choose_application = 2131820550;

	/**
	 * The names abc_capital_off and abc_capital_on share the prefix abc_capital_o; f sorts before
	 * n, so off gets 2131820551 and on gets the next value, 2131820552.
	 */
	public static final int abc_capital_off = 2131820551;

	public static final int abc_capital_on = 2131820552;

	/**
	 * Starts a run of nine names beginning abc_menu_ with values 2131820553 through 2131820561.
	 * They sit together only because they share that prefix under the sort, not because anything
	 * in this class groups them.
	 */
	public static final int abc_menu_alt_shortcut_label = 2131820553;

	public static final int abc_menu_ctrl_shortcut_label = 2131820554;

	public static final int abc_menu_delete_shortcut_label = 2131820555;

	public static final int abc_menu_enter_shortcut_label = 2131820556;

	public static final int abc_menu_function_shortcut_label = 2131820557;

	public static final int abc_menu_meta_shortcut_label = 2131820558;

	public static final int abc_menu_shift_shortcut_label = 2131820559;

	public static final int abc_menu_space_shortcut_label = 2131820560;

	public static final int abc_menu_sym_shortcut_label = 2131820561;

	/**
	 * Comes after the abc_menu_ run because p sorts after m at the fifth character. Its value,
	 * 2131820562, is position 18 in the list.
	 */
	public static final int abc_prepend_shortcut_label = 2131820562;

	public static final int abc_search_hint = 2131820563;

	public static final int abc_searchview_description_clear = 2131820564;

	public static final int abc_searchview_description_query = 2131820565;

	public static final int abc_searchview_description_search = 2131820566;

	public static final int abc_searchview_description_submit = 2131820567;

	public static final int abc_searchview_description_voice = 2131820568;

	public static final int abc_shareactionprovider_share_with = 2131820569;

	public static final int abc_shareactionprovider_share_with_application = 2131820570;

	public static final int abc_toolbar_collapse_description = 2131820571;

	/**
	 * A name that is a full prefix of others sorts first. The bare name account takes 2131820572,
	 * ahead of account_details at 2131820573 and account_id at 2131820574.
	 */
	public static final int account = 2131820572;

	public static final int account_details = 2131820573;

	public static final int account_id = 2131820574;

	/**
	 * This name is a prefix of account_money_over2, so it comes first with 2131820575 and the
	 * longer name takes 2131820576. The two are separate constants and never equal.
	 */
	public static final int account_money_over = 2131820575;

	public static final int account_money_over2 = 2131820576;

	/**
	 * Three names share activity_ and then split on c, r and s, giving activity_center_s
	 * 2131820577, activity_related 2131820578 and activity_s 2131820579 in that order.
	 */
	public static final int activity_center_s = 2131820577;

	public static final int activity_related = 2131820578;

	public static final int activity_s = 2131820579;

	public static final int add_bank_card = 2131820580;

	public static final int add_chase_s = 2131820581;

	public static final int added_today_unit = 2131820582;

	public static final int advance_jackpot = 2131820583;

	public static final int affirmance_s = 2131820584;

	public static final int agency_performance = 2131820585;

	/**
	 * Position 42: 2131820586 minus 2131820544 is 42. It opens a run of nineteen names beginning
	 * agentweb_ that ends at 2131820604.
	 */
	public static final int agentweb_camera = 2131820586;

	public static final int agentweb_cancel = 2131820587;

	public static final int agentweb_click_open = 2131820588;

	public static final int agentweb_coming_soon_download = 2131820589;

	public static final int agentweb_current_downloaded_length = 2131820590;

	public static final int agentweb_current_downloading_progress = 2131820591;

	public static final int agentweb_default_page_error = 2131820592;

	public static final int agentweb_download = 2131820593;

	public static final int agentweb_download_fail = 2131820594;

	public static final int agentweb_download_task_has_been_exist = 2131820595;

	public static final int agentweb_file_chooser = 2131820596;

	public static final int agentweb_file_download = 2131820597;

	public static final int agentweb_honeycomblow = 2131820598;

	public static final int agentweb_leave = 2131820599;

	public static final int agentweb_leave_app_and_go_other_page = 2131820600;

	public static final int agentweb_loading = 2131820601;

	public static final int agentweb_max_file_length_limit = 2131820602;

	public static final int agentweb_tips = 2131820603;

	public static final int agentweb_trickter = 2131820604;

	public static final int alias_hint = 2131820605;

	/**
	 * The bare name all takes 2131820606 and every longer name that begins with all_ follows it,
	 * the first being all_count at 2131820607.
	 */
	public static final int all = 2131820606;

	public static final int all_count = 2131820607;

	public static final int all_payline = 2131820608;

	public static final int all_plate = 2131820609;

	public static final int all_q_s = 2131820610;

	public static final int all_read = 2131820611;

	public static final int all_type = 2131820612;

	/**
	 * Sorts after the all_ names because all is a prefix of already but the fourth character
	 * differs: underscore has code 95 and r has code 114, so all_type comes before already_cancle.
	 */
	public static final int already_cancle = 2131820613;

	public static final int already_received = 2131820614;

	public static final int alternate_url = 2131820615;

	public static final int amount = 2131820616;

	public static final int anchor_contact_detail_tip = 2131820617;

	public static final int anchor_contact_details = 2131820618;

	public static final int anchor_not_configured = 2131820619;

	public static final int anchor_remaining_time = 2131820620;

	public static final int anchor_stop_play = 2131820621;

	public static final int androidx_camera_default_config_provider = 2131820622;

	public static final int angle_s = 2131820623;

	public static final int apk_no_exist = 2131820624;

	/**
	 * Position 81: 2131820625 minus 2131820544 is 81, so 81 fields are listed before it.
	 */
	public static final int app_name = 2131820625;

	public static final int app_promotion = 2131820626;

	public static final int appbar_scrolling_view_behavior = 2131820627;

	public static final int as_of_this_issue_s = 2131820628;

	public static final int attention_failure = 2131820629;

	public static final int attention_success = 2131820630;

	public static final int author_txt_s = 2131820631;

	public static final int available_balance_s = 2131820632;

	public static final int available_cash_amount_s = 2131820633;

	public static final int available_current_level = 2131820634;

	public static final int balance_s = 2131820635;

	/**
	 * Digits in a name compare as characters, not as numbers. ball_1_5 sorts before bank_account
	 * because l sorts before n at the third character, and it gets 2131820636.
	 */
	public static final int ball_1_5 = 2131820636;

	public static final int bank_account = 2131820637;

	public static final int bank_account_error_tip = 2131820638;

	public static final int bank_address = 2131820639;

	public static final int bank_address_error_tip = 2131820640;

	public static final int bank_area = 2131820641;

	public static final int bank_area_error_tip = 2131820642;

	public static final int bank_card_count = 2131820643;

	public static final int bank_card_management = 2131820644;

	public static final int bank_name = 2131820645;

	public static final int bank_name_error_tip = 2131820646;

	public static final int bank_receive_deposit = 2131820647;

	public static final int bank_transfer = 2131820648;

	public static final int banner_adapter_null_error = 2131820649;

	public static final int banner_adapter_use_error = 2131820650;

	public static final int banner_data_error = 2131820651;

	public static final int beiyong_transfer = 2131820652;

	/**
	 * The bare name bet takes 2131820653, and every name beginning bet_ follows it before any name
	 * beginning betting.
	 */
	public static final int bet = 2131820653;

	public static final int bet_all_money = 2131820654;

	public static final int bet_amount = 2131820655;

	public static final int bet_bo_more_tip_s = 2131820656;

	public static final int bet_cancellation_s = 2131820657;

	public static final int bet_count_tip = 2131820658;

	public static final int bet_draw_s = 2131820659;

	public static final int bet_information_s = 2131820660;

	public static final int bet_no_less_tip = 2131820661;

	public static final int bet_num_sport_s = 2131820662;

	public static final int bet_number = 2131820663;

	public static final int bet_order_txt_s = 2131820664;

	public static final int bet_revoke = 2131820665;

	public static final int bet_select_tip_s = 2131820666;

	public static final int bet_slip_s = 2131820667;

	public static final int bet_sport_money_s = 2131820668;

	public static final int bet_sport_success_s = 2131820669;

	public static final int bet_start_tip = 2131820670;

	public static final int bet_status_s = 2131820671;

	public static final int bet_success_tip = 2131820672;

	public static final int bet_successful_s = 2131820673;

	public static final int bet_time = 2131820674;

	/**
	 * The last of the bet_ names, 2131820675. It precedes betting_failure_s at 2131820676 because
	 * the fourth characters differ and underscore, code 95, is lower than t, code 116.
	 */
	public static final int bet_times_s = 2131820675;

	public static final int betting_failure_s = 2131820676;

	public static final int betting_multiple_s = 2131820677;

	public static final int betting_on_s = 2131820678;

	public static final int betting_point_s = 2131820679;

	public static final int betting_record = 2131820680;

	public static final int betting_s = 2131820681;

	public static final int big_double_s = 2131820682;

	public static final int big_small_s = 2131820683;

	public static final int bind = 2131820684;

	public static final int bind_card = 2131820685;

	public static final int bind_card_tip = 2131820686;

	public static final int bind_phone = 2131820687;

	public static final int binding_agent_s = 2131820688;

	/**
	 * Four names beginning bjl_ take 2131820689 through 2131820692. The digits in bjl_cg_03_s,
	 * bjl_cg_05_s and bjl_cg_06_s order them as characters, 3 before 5 before 6.
	 */
	public static final int bjl_bet_limit_s = 2131820689;

	public static final int bjl_cg_03_s = 2131820690;

	public static final int bjl_cg_05_s = 2131820691;

	public static final int bjl_cg_06_s = 2131820692;

	public static final int bjsc_cg_s = 2131820693;

	public static final int blue_s = 2131820694;

	public static final int blue_wave_s = 2131820695;

	public static final int bottom_sheet_behavior = 2131820696;

	public static final int bottomsheet_action_expand_halfway = 2131820697;

	public static final int bq_s = 2131820698;

	public static final int bureau_number = 2131820699;

	public static final int buy_txt_s = 2131820700;

	public static final int buyu_proxy = 2131820701;

	public static final int caipiao_proxy = 2131820702;

	public static final int can_return_amount = 2131820703;

	/**
	 * Position 160: 2131820704 minus 2131820544. Since the step is one throughout, the count of
	 * fields ahead of any name can be read this way without counting them.
	 */
	public static final int cancel = 2131820704;

	public static final int cancel_bet_s = 2131820705;

	public static final int card = 2131820706;

	public static final int card_owner = 2131820707;

	public static final int card_progress = 2131820708;

	public static final int cash = 2131820709;

	public static final int cattle_s = 2131820710;

	public static final int champion = 2131820711;

	public static final int champion_runner_up = 2131820712;

	public static final int change_account_s = 2131820713;

	public static final int change_nickname_txt = 2131820714;

	public static final int change_password_hint_s = 2131820715;

	/**
	 * Three names beginning character_counter_ take 2131820716, 2131820717 and 2131820718;
	 * content_description sorts before overflowed and overflowed before pattern by their first
	 * differing letters.
	 */
	public static final int character_counter_content_description = 2131820716;

	public static final int character_counter_overflowed_content_description = 2131820717;

	public static final int character_counter_pattern = 2131820718;

	public static final int charge_by_time_s = 2131820719;

	public static final int chase_s = 2131820720;

	public static final int checking_deposit = 2131820721;

	public static final int chicken_s = 2131820722;

	public static final int chip_text = 2131820723;

	public static final int choose_currency_text = 2131820724;

	public static final int clear_text_end_icon_content_description = 2131820725;

	public static final int click_collection = 2131820726;

	public static final int click_here_to_watch_s = 2131820727;

	public static final int click_retry = 2131820728;

	public static final int close_bet = 2131820729;

	public static final int code_has_been_sent_to_s = 2131820730;

	public static final int code_to_create_account_s = 2131820731;

	public static final int collect = 2131820732;

	public static final int comment_input_hint_s = 2131820733;

	public static final int comment_plaza_s = 2131820734;

	/**
	 * Opens a run of fifteen names beginning common_google_play_services_, holding 2131820735
	 * through 2131820749. Adding a name in the middle of such a run while keeping the step of one
	 * would move every later value up by one.
	 */
	public static final int common_google_play_services_enable_button = 2131820735;

	public static final int common_google_play_services_enable_text = 2131820736;

	public static final int common_google_play_services_enable_title = 2131820737;

	public static final int common_google_play_services_install_button = 2131820738;

	public static final int common_google_play_services_install_text = 2131820739;

	public static final int common_google_play_services_install_title = 2131820740;

	public static final int common_google_play_services_notification_channel_name = 2131820741;

	public static final int common_google_play_services_notification_ticker = 2131820742;

	public static final int common_google_play_services_unknown_issue = 2131820743;

	public static final int common_google_play_services_unsupported_text = 2131820744;

	public static final int common_google_play_services_update_button = 2131820745;

	public static final int common_google_play_services_update_text = 2131820746;

	public static final int common_google_play_services_update_title = 2131820747;

	public static final int common_google_play_services_updating_text = 2131820748;

	public static final int common_google_play_services_wear_update_text = 2131820749;

	/**
	 * Follows the common_google_play_services_ run because o sorts after g at the eighth
	 * character. Value 2131820750.
	 */
	public static final int common_open_on_phone = 2131820750;

	public static final int common_signin_button_text = 2131820751;

	public static final int common_signin_button_text_long = 2131820752;

	/**
	 * The bare name complete at 2131820753 is a prefix of completed_task_tips at 2131820754, so it
	 * comes first; the two are different constants.
	 */
	public static final int complete = 2131820753;

	public static final int completed_task_tips = 2131820754;

	public static final int confirm_bank_account = 2131820755;

	public static final int confirm_bet = 2131820756;

	public static final int confirm_new_psw = 2131820757;

	public static final int confirm_withdraw = 2131820758;

	public static final int content_been_copied_clipboard = 2131820759;

	public static final int contribute_s = 2131820760;

	public static final int contribution_huabi = 2131820761;

	public static final int contribution_list = 2131820762;

	public static final int contribution_live_money = 2131820763;

	public static final int copy_link = 2131820764;

	public static final int copy_text = 2131820765;

	/**
	 * A name that mixes letters with no separators still sorts character by character: cqssc_cg_s
	 * follows copy_text because q sorts after o, and takes 2131820766.
	 */
	public static final int cqssc_cg_s = 2131820766;

	public static final int crab = 2131820767;

	public static final int cumulative_effective_bets_unit = 2131820768;

	public static final int cumulative_investment_s = 2131820769;

	public static final int currency_select_tip = 2131820770;

	public static final int currency_tip = 2131820771;

	public static final int current_level = 2131820772;

	public static final int customer_center = 2131820773;

	public static final int customer_tip = 2131820774;

	public static final int customize_s = 2131820775;

	public static final int deduction = 2131820776;

	public static final int deer_s = 2131820777;

	public static final int deposit = 2131820778;

	public static final int deposit_cancelled = 2131820779;

	public static final int deposit_successful = 2131820780;

	public static final int dianzi_proxy = 2131820781;

	public static final int direct_performance = 2131820782;

	public static final int disappear_after_second = 2131820783;

	public static final int distance_upgrade = 2131820784;

	public static final int dog_s = 2131820785;

	public static final int double_chase_s = 2131820786;

	/**
	 * Three names beginning dou or doub: double_chase_s at 2131820786, double_dice_s at 2131820787
	 * and doubles at 2131820788. doubles comes last because underscore, code 95, sorts before s,
	 * code 115.
	 */
	public static final int double_dice_s = 2131820787;

	public static final int doubles = 2131820788;

	public static final int down_fail_tip = 2131820789;

	public static final int down_level = 2131820790;

	public static final int download_app = 2131820791;

	public static final int download_fail = 2131820792;

	public static final int downloading_unit = 2131820793;

	public static final int dragon_s = 2131820794;

	public static final int dragon_tiger_s = 2131820795;

	public static final int each_quarter_txt_s = 2131820796;

	public static final int each_single_dice_s = 2131820797;

	public static final int each_year_txt_s = 2131820798;

	public static final int edit_come_chat = 2131820799;

	public static final int edit_send_comment_s = 2131820800;

	public static final int eighth = 2131820801;

	public static final int electronic = 2131820802;

	public static final int email_hint = 2131820803;

	/**
	 * Position 260: 2131820804 minus 2131820544.
	 */
	public static final int empty_s = 2131820804;

	public static final int end_time = 2131820805;

	public static final int enter_the_proxy_invitation_code_s = 2131820806;

	/**
	 * The names error_alias_empty, error_icon_content_description, error_tag_empty and
	 * error_tag_gs_empty take 2131820807 through 2131820810; error_tag_empty precedes
	 * error_tag_gs_empty because e sorts before g.
	 */
	public static final int error_alias_empty = 2131820807;

	public static final int error_icon_content_description = 2131820808;

	public static final int error_tag_empty = 2131820809;

	public static final int error_tag_gs_empty = 2131820810;

	public static final int est_winning_s = 2131820811;

	public static final int euro_odds_s = 2131820812;

	public static final int event_sorting_s = 2131820813;

	public static final int every_return_yuan = 2131820814;

	public static final int exchange = 2131820815;

	public static final int exchange_confirm = 2131820816;

	public static final int exchange_tips = 2131820817;

	public static final int excharge_server = 2131820818;

	public static final int excharge_tip = 2131820819;

	public static final int exit_the_room_s = 2131820820;

	/**
	 * Opens a run of forty names beginning exo_, from 2131820821 here to 2131820860 at
	 * exo_track_unknown. The run follows exit_the_room_s because o sorts after i at the third
	 * character.
	 */
	public static final int exo_controls_fastforward_description = 2131820821;

	public static final int exo_controls_fullscreen_description = 2131820822;

	public static final int exo_controls_hide = 2131820823;

	public static final int exo_controls_next_description = 2131820824;

	public static final int exo_controls_pause_description = 2131820825;

	public static final int exo_controls_play_description = 2131820826;

	public static final int exo_controls_previous_description = 2131820827;

	public static final int exo_controls_repeat_all_description = 2131820828;

	public static final int exo_controls_repeat_off_description = 2131820829;

	public static final int exo_controls_repeat_one_description = 2131820830;

	public static final int exo_controls_rewind_description = 2131820831;

	public static final int exo_controls_show = 2131820832;

	public static final int exo_controls_shuffle_off_description = 2131820833;

	public static final int exo_controls_shuffle_on_description = 2131820834;

	public static final int exo_controls_stop_description = 2131820835;

	public static final int exo_controls_vr_description = 2131820836;

	public static final int exo_download_completed = 2131820837;

	public static final int exo_download_description = 2131820838;

	public static final int exo_download_downloading = 2131820839;

	public static final int exo_download_failed = 2131820840;

	public static final int exo_download_notification_channel_name = 2131820841;

	public static final int exo_download_removing = 2131820842;

	public static final int exo_item_list = 2131820843;

	public static final int exo_track_bitrate = 2131820844;

	public static final int exo_track_mono = 2131820845;

	public static final int exo_track_resolution = 2131820846;

	public static final int exo_track_role_alternate = 2131820847;

	public static final int exo_track_role_closed_captions = 2131820848;

	public static final int exo_track_role_commentary = 2131820849;

	public static final int exo_track_role_supplementary = 2131820850;

	public static final int exo_track_selection_auto = 2131820851;

	public static final int exo_track_selection_none = 2131820852;

	public static final int exo_track_selection_title_audio = 2131820853;

	public static final int exo_track_selection_title_text = 2131820854;

	public static final int exo_track_selection_title_video = 2131820855;

	public static final int exo_track_stereo = 2131820856;

	public static final int exo_track_surround = 2131820857;

	/**
	 * The digits 5 and 7 order these two names as characters, so the 5 name gets 2131820858 and
	 * the 7 name gets 2131820859.
	 */
	public static final int exo_track_surround_5_point_1 = 2131820858;

	public static final int exo_track_surround_7_point_1 = 2131820859;

	public static final int exo_track_unknown = 2131820860;

	/**
	 * exp_vip at 2131820861 sorts before expansion_txt_s at 2131820862 because underscore, code
	 * 95, is lower than a, code 97, at the fourth character.
	 */
	public static final int exp_vip = 2131820861;

	public static final int expansion_txt_s = 2131820862;

	public static final int expiration_date_s = 2131820863;

	public static final int exposed_dropdown_menu_content_description = 2131820864;

	public static final int extra_reward_receive = 2131820865;

	public static final int fab_transformation_scrim_behavior = 2131820866;

	public static final int fab_transformation_sheet_behavior = 2131820867;

	public static final int fan_s = 2131820868;

	public static final int fees_minute_tips = 2131820869;

	public static final int fees_once_tips = 2131820870;

	/**
	 * The name fifth at 2131820871 is a prefix of fifth_ball_s at 2131820872, so it is listed
	 * first; the two values are one apart and never equal.
	 */
	public static final int fifth = 2131820871;

	public static final int fifth_ball_s = 2131820872;

	public static final int filter = 2131820873;

	public static final int first_ball_s = 2131820874;

	public static final int fish_s = 2131820875;

	public static final int fix_end_time = 2131820876;

	public static final int forget_phone_tip = 2131820877;

	public static final int forgot_password_s = 2131820878;

	public static final int fourth = 2131820879;

	public static final int fourth_ball_s = 2131820880;

	public static final int free = 2131820881;

	public static final int free_live_minute = 2131820882;

	public static final int free_live_tip = 2131820883;

	public static final int free_movice_count = 2131820884;

	public static final int front_middle_back = 2131820885;

	public static final int fsc_s = 2131820886;

	/**
	 * g_hdp_s at 2131820887 comes before gambling_number at 2131820888 because underscore sorts
	 * before a at the second character; by the same rule it follows fsc_s, since f sorts before g.
	 */
	public static final int g_hdp_s = 2131820887;

	public static final int gambling_number = 2131820888;

	public static final int game_count = 2131820889;

	public static final int game_fan_tan_s = 2131820890;

	public static final int game_maintaining = 2131820891;

	public static final int game_name_txt_s = 2131820892;

	public static final int game_plate = 2131820893;

	public static final int game_room = 2131820894;

	public static final int game_se_die_s = 2131820895;

	public static final int get_anchor_card_tip = 2131820896;

	public static final int get_carousel_error = 2131820897;

	public static final int get_huabi = 2131820898;

	public static final int gift_s = 2131820899;

	public static final int gift_sending_s = 2131820900;

	public static final int gift_total_s = 2131820901;

	public static final int go_it_now = 2131820902;

	public static final int go_onlookers_s = 2131820903;

	public static final int go_set = 2131820904;

	public static final int go_shared_promotion = 2131820905;

	public static final int go_webview_down = 2131820906;

	public static final int gourd_s = 2131820907;

	public static final int green_s = 2131820908;

	public static final int green_wave_s = 2131820909;

	public static final int grounder_s = 2131820910;

	/**
	 * Opens a run of thirteen names beginning gt3_, 2131820911 through 2131820923. The digit 3
	 * sits between the letters and is compared as a character like any other.
	 */
	public static final int gt3_geetest_analyzing = 2131820911;

	public static final int gt3_geetest_checking = 2131820912;

	public static final int gt3_geetest_click = 2131820913;

	public static final int gt3_geetest_closed = 2131820914;

	public static final int gt3_geetest_http_error = 2131820915;

	public static final int gt3_geetest_http_timeout = 2131820916;

	public static final int gt3_geetest_pass = 2131820917;

	public static final int gt3_geetest_please_verify = 2131820918;

	public static final int gt3_geetest_success = 2131820919;

	public static final int gt3_geetest_support = 2131820920;

	public static final int gt3_geetest_try_again = 2131820921;

	public static final int gt3_request_data_error = 2131820922;

	public static final int gt3_request_net_erroe = 2131820923;

	public static final int half_lose_s = 2131820924;

	public static final int half_straight_s = 2131820925;

	public static final int half_win_s = 2131820926;

	public static final int haubi_over = 2131820927;

	public static final int hdp_s = 2131820928;

	public static final int help_menu = 2131820929;

	public static final int hide_bottom_view_on_scroll_behavior = 2131820930;

	/**
	 * Thirteen names beginning hint_ run from 2131820931 to 2131820943. hint_bank_account at
	 * 2131820931 precedes hint_bank_account_confirm at 2131820932 because it is a prefix of it.
	 */
	public static final int hint_bank_account = 2131820931;

	public static final int hint_bank_account_confirm = 2131820932;

	public static final int hint_bank_adress = 2131820933;

	public static final int hint_bank_area = 2131820934;

	public static final int hint_bank_name = 2131820935;

	public static final int hint_phone = 2131820936;

	public static final int hint_phone_right = 2131820937;

	public static final int hint_remittance_amount = 2131820938;

	public static final int hint_select_bank = 2131820939;

	public static final int hint_sms_code = 2131820940;

	public static final int hint_sms_right = 2131820941;

	public static final int hint_sms_rule = 2131820942;

	public static final int hint_withdraw_money = 2131820943;

	public static final int hk_odds_s = 2131820944;

	public static final int horse_s = 2131820945;

	/**
	 * The bare name hot takes 2131820946, followed by hot_game_s, hot_start and hot_type;
	 * hour_ago_s at 2131820950 comes after them all because t sorts before u at the third
	 * character.
	 */
	public static final int hot = 2131820946;

	public static final int hot_game_s = 2131820947;

	public static final int hot_start = 2131820948;

	public static final int hot_type = 2131820949;

	public static final int hour_ago_s = 2131820950;

	public static final int how_to_benefit = 2131820951;

	public static final int how_to_play_s = 2131820952;

	/**
	 * Five names beginning huabi_ take 2131820953 through 2131820957, and hug at 2131820958
	 * follows them because a sorts before g at the third character.
	 */
	public static final int huabi_details = 2131820953;

	public static final int huabi_exchange = 2131820954;

	public static final int huabi_record = 2131820955;

	public static final int huabi_report = 2131820956;

	public static final int huabi_topup_tip = 2131820957;

	public static final int hug = 2131820958;

	public static final int icon_content_description = 2131820959;

	public static final int id = 2131820960;

	public static final int idea_s = 2131820961;

	public static final int ijkplayer_dummy = 2131820962;

	public static final int immediately_receive = 2131820963;

	public static final int improve_vip_level_tip = 2131820964;

	public static final int in_maintenance_s = 2131820965;

	public static final int inconsistent_account = 2131820966;

	public static final int indicator_color_error = 2131820967;

	public static final int indicator_null_error = 2131820968;

	public static final int indo_odds = 2131820969;

	public static final int information_settings = 2131820970;

	public static final int input_amount_exchange = 2131820971;

	public static final int input_amount_hint = 2131820972;

	public static final int input_money_hint = 2131820973;

	public static final int input_phone_for_account_s = 2131820974;

	public static final int input_psw = 2131820975;

	public static final int input_select_money = 2131820976;

	public static final int input_tip = 2131820977;

	public static final int input_withdraw_psw_tip = 2131820978;

	public static final int input_word = 2131820979;

	public static final int inquire = 2131820980;

	public static final int install_permission_first_tip = 2131820981;

	public static final int install_permission_tip = 2131820982;

	public static final int install_then_start = 2131820983;

	public static final int insufficient_cash_withdrawal_s = 2131820984;

	public static final int insufficient_number_of_viewing_s = 2131820985;

	public static final int insurance = 2131820986;

	public static final int invite_people = 2131820987;

	public static final int item_view_role_description = 2131820988;

	/**
	 * Four names beginning jg_channel_name_p_ take 2131820989 through 2131820992, ordered default,
	 * high, low, min by their first letters after the shared prefix.
	 */
	public static final int jg_channel_name_p_default = 2131820989;

	public static final int jg_channel_name_p_high = 2131820990;

	public static final int jg_channel_name_p_low = 2131820991;

	public static final int jg_channel_name_p_min = 2131820992;

	public static final int jingdong_scan = 2131820993;

	public static final int jingdong_transfer = 2131820994;

	public static final int join_game_tip = 2131820995;

	public static final int jssc_cg_s = 2131820996;

	public static final int jsssc_cg_s = 2131820997;

	public static final int jump_ad = 2131820998;

	public static final int jump_live_room = 2131820999;

	public static final int jump_over = 2131821000;

	public static final int jump_pay_page = 2131821001;

	public static final int junko_s = 2131821002;

	public static final int just_recently_s = 2131821003;

	/**
	 * The bare name language at 2131821004 is followed by language_english, language_vi and
	 * language_zh at 2131821005, 2131821006 and 2131821007, ordered by the letters after the
	 * underscore.
	 */
	public static final int language = 2131821004;

	public static final int language_english = 2131821005;

	public static final int language_vi = 2131821006;

	public static final int language_zh = 2131821007;

	public static final int last_three = 2131821008;

	public static final int last_three_goals_s = 2131821009;

	public static final int leopard_s = 2131821010;

	public static final int level = 2131821011;

	public static final int level_high_tip = 2131821012;

	public static final int level_icon = 2131821013;

	public static final int level_insufficient = 2131821014;

	public static final int level_manifest = 2131821015;

	public static final int level_ranking = 2131821016;

	public static final int level_value = 2131821017;

	public static final int licensing = 2131821018;

	public static final int like_plaza_s = 2131821019;

	/**
	 * Digits order these names as characters, not as amounts. line_1024 gets 2131821020,
	 * line_11to30 2131821021 and line_1to10 2131821022, because the second digit 0 sorts before 1
	 * and the digit 1 sorts before the letter t.
	 */
	public static final int line_1024 = 2131821020;

	public static final int line_11to30 = 2131821021;

	public static final int line_1to10 = 2131821022;

	/**
	 * line_243 at 2131821023 follows every name beginning line_1, and line_31to50 and line_50up
	 * follow it at 2131821024 and 2131821025 by their leading digits 3 and 5.
	 */
	public static final int line_243 = 2131821023;

	public static final int line_31to50 = 2131821024;

	public static final int line_50up = 2131821025;

	/**
	 * Names spelled in words, line_one_s, line_three_s and line_two_s, come after every digit form
	 * because lowercase letters have higher codes than digits; they take 2131821026 through
	 * 2131821028.
	 */
	public static final int line_one_s = 2131821026;

	public static final int line_three_s = 2131821027;

	public static final int line_two_s = 2131821028;

	public static final int link_is_illegal_s = 2131821029;

	public static final int live = 2131821030;

	/**
	 * Three names differing only in a final digit, live_huabi_tip1, live_huabi_tip2 and
	 * live_huabi_tip3, take 2131821031, 2131821032 and 2131821033.
	 */
	public static final int live_huabi_tip1 = 2131821031;

	public static final int live_huabi_tip2 = 2131821032;

	public static final int live_huabi_tip3 = 2131821033;

	public static final int live_money_name = 2131821034;

	public static final int live_recharge_tip = 2131821035;

	public static final int live_vip_level = 2131821036;

	public static final int local_tycoon_s = 2131821037;

	public static final int login_account_txt = 2131821038;

	public static final int login_expired_s = 2131821039;

	/**
	 * Position 496: 2131821040 minus 2131820544.
	 */
	public static final int login_psw = 2131821040;

	/**
	 * login_pwd_text at 2131821041 is a prefix of login_pwd_text_two at 2131821042, so it is
	 * listed first; the two are distinct values.
	 */
	public static final int login_pwd_text = 2131821041;

	public static final int login_pwd_text_two = 2131821042;

	public static final int login_then_game = 2131821043;

	public static final int logout = 2131821044;

	public static final int lose = 2131821045;

	public static final int lottery_information_s = 2131821046;

	public static final int lottery_record_s = 2131821047;

	public static final int love_you = 2131821048;

	public static final int lower_level_query = 2131821049;

	public static final int lq_s = 2131821050;

	public static final int malay_odds_s = 2131821051;

	public static final int man = 2131821052;

	public static final int mark_six_s = 2131821053;

	/**
	 * Opens a run of twenty names beginning material_, 2131821054 through 2131821073, which
	 * follows mark_six_s because t sorts after r at the fourth character.
	 */
	public static final int material_clock_display_divider = 2131821054;

	public static final int material_clock_toggle_content_description = 2131821055;

	public static final int material_hour_selection = 2131821056;

	public static final int material_hour_suffix = 2131821057;

	public static final int material_minute_selection = 2131821058;

	public static final int material_minute_suffix = 2131821059;

	public static final int material_motion_easing_accelerated = 2131821060;

	public static final int material_motion_easing_decelerated = 2131821061;

	public static final int material_motion_easing_emphasized = 2131821062;

	public static final int material_motion_easing_linear = 2131821063;

	public static final int material_motion_easing_standard = 2131821064;

	public static final int material_slider_range_end = 2131821065;

	public static final int material_slider_range_start = 2131821066;

	public static final int material_timepicker_am = 2131821067;

	public static final int material_timepicker_clock_mode_description = 2131821068;

	public static final int material_timepicker_hour = 2131821069;

	public static final int material_timepicker_minute = 2131821070;

	public static final int material_timepicker_pm = 2131821071;

	public static final int material_timepicker_select_time = 2131821072;

	public static final int material_timepicker_text_input_mode_description = 2131821073;

	public static final int max_amount_hint = 2131821074;

	public static final int message_center = 2131821075;

	public static final int message_detail = 2131821076;

	public static final int middle_three = 2131821077;

	public static final int middle_three_goals_s = 2131821078;

	public static final int million_unit = 2131821079;

	public static final int min_amount_hint = 2131821080;

	public static final int min_bet_s = 2131821081;

	public static final int mine_player = 2131821082;

	public static final int mine_vip = 2131821083;

	public static final int minute_ago_s = 2131821084;

	public static final int miscellaneous_six_s = 2131821085;

	public static final int miss_you = 2131821086;

	public static final int mobilenumber_empty_guide = 2131821087;

	public static final int mobilenumber_hint = 2131821088;

	public static final int money_below_limit_reminder_s = 2131821089;

	public static final int money_customize_s = 2131821090;

	public static final int money_huabi_over = 2131821091;

	public static final int monkey_s = 2131821092;

	public static final int monochrome_s = 2131821093;

	public static final int month_gif = 2131821094;

	public static final int month_list = 2131821095;

	public static final int monthly_gif = 2131821096;

	public static final int more_asian_dishes_s = 2131821097;

	public static final int morning_s = 2131821098;

	public static final int mount_month_card_txt_s = 2131821099;

	public static final int mount_quarter_card_txt_s = 2131821100;

	public static final int mount_txt_s = 2131821101;

	public static final int mount_year_card_txt_s = 2131821102;

	public static final int mouse_s = 2131821103;

	/**
	 * The names movie_remaing_count and movie_remainingg_count differ by one letter but are
	 * separate constants, 2131821104 and 2131821105, so one cannot stand in for the other.
	 */
	public static final int movie_remaing_count = 2131821104;

	public static final int movie_remainingg_count = 2131821105;

	/**
	 * Opens a run of thirty-five names beginning mtrl_, 2131821106 through 2131821140, which
	 * follows the mo names because t sorts after o at the second character.
	 */
	public static final int mtrl_badge_numberless_content_description = 2131821106;

	public static final int mtrl_chip_close_icon_content_description = 2131821107;

	public static final int mtrl_exceed_max_badge_number_content_description = 2131821108;

	public static final int mtrl_exceed_max_badge_number_suffix = 2131821109;

	/**
	 * The picker names run from 2131821110 here through 2131821140; names beginning
	 * mtrl_picker_a11y_ come first because a sorts before every other letter that follows
	 * mtrl_picker_ in this run.
	 */
	public static final int mtrl_picker_a11y_next_month = 2131821110;

	public static final int mtrl_picker_a11y_prev_month = 2131821111;

	public static final int mtrl_picker_announce_current_selection = 2131821112;

	public static final int mtrl_picker_cancel = 2131821113;

	public static final int mtrl_picker_confirm = 2131821114;

	public static final int mtrl_picker_date_header_selected = 2131821115;

	public static final int mtrl_picker_date_header_title = 2131821116;

	public static final int mtrl_picker_date_header_unselected = 2131821117;

	public static final int mtrl_picker_day_of_week_column_header = 2131821118;

	public static final int mtrl_picker_invalid_format = 2131821119;

	public static final int mtrl_picker_invalid_format_example = 2131821120;

	public static final int mtrl_picker_invalid_format_use = 2131821121;

	public static final int mtrl_picker_invalid_range = 2131821122;

	public static final int mtrl_picker_navigate_to_year_description = 2131821123;

	public static final int mtrl_picker_out_of_range = 2131821124;

	public static final int mtrl_picker_range_header_only_end_selected = 2131821125;

	public static final int mtrl_picker_range_header_only_start_selected = 2131821126;

	public static final int mtrl_picker_range_header_selected = 2131821127;

	public static final int mtrl_picker_range_header_title = 2131821128;

	public static final int mtrl_picker_range_header_unselected = 2131821129;

	public static final int mtrl_picker_save = 2131821130;

	public static final int mtrl_picker_text_input_date_hint = 2131821131;

	public static final int mtrl_picker_text_input_date_range_end_hint = 2131821132;

	public static final int mtrl_picker_text_input_date_range_start_hint = 2131821133;

	public static final int mtrl_picker_text_input_day_abbr = 2131821134;

	public static final int mtrl_picker_text_input_month_abbr = 2131821135;

	public static final int mtrl_picker_text_input_year_abbr = 2131821136;

	public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821137;

	public static final int mtrl_picker_toggle_to_day_selection = 2131821138;

	public static final int mtrl_picker_toggle_to_text_input_mode = 2131821139;

	public static final int mtrl_picker_toggle_to_year_selection = 2131821140;

	/**
	 * The digits order these three names as characters: nearly_15days at 2131821141, nearly_30days
	 * at 2131821142 and nearly_7days at 2131821143, because 1 sorts before 3 and 3 before 7 no
	 * matter how many digits follow.
	 */
	public static final int nearly_15days = 2131821141;

	public static final int nearly_30days = 2131821142;

	public static final int nearly_7days = 2131821143;

	public static final int new_psw = 2131821144;

	public static final int new_version_update = 2131821145;

	public static final int newest = 2131821146;

	public static final int next_batch = 2131821147;

	public static final int next_s = 2131821148;

	public static final int nick_default = 2131821149;

	public static final int nick_name_s = 2131821150;

	public static final int ninth = 2131821151;

	public static final int no_code_online_server = 2131821152;

	public static final int no_comments_s = 2131821153;

	public static final int no_net = 2131821154;

	public static final int no_transfer_wallet = 2131821155;

	public static final int no_url = 2131821156;

	public static final int not_accomplish = 2131821157;

	public static final int not_login_s = 2131821158;

	public static final int not_receive = 2131821159;

	public static final int not_yet_open_s = 2131821160;

	public static final int notice = 2131821161;

	public static final int now_game = 2131821162;

	public static final int now_update = 2131821163;

	public static final int num_comment_text_s = 2131821164;

	public static final int number_s = 2131821165;

	public static final int numberid = 2131821166;

	/**
	 * o_e_s at 2131821167 and o_u_s at 2131821168 come before odd_type_s at 2131821169 because
	 * underscore sorts before d at the second character.
	 */
	public static final int o_e_s = 2131821167;

	public static final int o_u_s = 2131821168;

	/**
	 * odd_type_s at 2131821169 precedes odd_types_s at 2131821170 because underscore, code 95,
	 * sorts before s, code 115.
	 */
	public static final int odd_type_s = 2131821169;

	public static final int odd_types_s = 2131821170;

	public static final int ok = 2131821171;

	public static final int old_psw = 2131821172;

	public static final int one_minute_fast_three_s = 2131821173;

	public static final int open_bets_s = 2131821174;

	public static final int open_card = 2131821175;

	public static final int order_detail = 2131821176;

	public static final int order_doubt_server = 2131821177;

	public static final int order_id = 2131821178;

	public static final int order_server_tip = 2131821179;

	public static final int original_price_txt_s = 2131821180;

	public static final int over_money = 2131821181;

	public static final int pair_s = 2131821182;

	public static final int password_room = 2131821183;

	public static final int password_toggle_content_description = 2131821184;

	/**
	 * Four names beginning path_password_ take 2131821185 through 2131821188, with the three eye
	 * names first because e sorts before s.
	 */
	public static final int path_password_eye = 2131821185;

	public static final int path_password_eye_mask_strike_through = 2131821186;

	public static final int path_password_eye_mask_visible = 2131821187;

	public static final int path_password_strike_through = 2131821188;

	public static final int pay_fix_tip = 2131821189;

	public static final int pay_money_live = 2131821190;

	public static final int pay_now = 2131821191;

	public static final int pay_psw = 2131821192;

	public static final int payment_txt_s = 2131821193;

	public static final int people_follow = 2131821194;

	public static final int people_proxy = 2131821195;

	public static final int per_month_txt_s = 2131821196;

	public static final int perfect = 2131821197;

	public static final int performance_query = 2131821198;

	public static final int performance_tips = 2131821199;

	public static final int period_closing_s = 2131821200;

	public static final int period_number_s = 2131821201;

	public static final int period_number_tip_one = 2131821202;

	public static final int period_number_tip_two = 2131821203;

	public static final int period_s = 2131821204;

	public static final int periods_txt_s = 2131821205;

	/**
	 * Opens a run of eleven names beginning permission_name_, 2131821206 through 2131821216,
	 * followed by permission_requesting at 2131821217 because n sorts before r.
	 */
	public static final int permission_name_activity_recognition = 2131821206;

	public static final int permission_name_calendar = 2131821207;

	public static final int permission_name_call_log = 2131821208;

	/**
	 * The middle of the list: 2131821209 minus 2131820544 is 665, and 665 fields follow it up to
	 * 2131821874.
	 */
	public static final int permission_name_camera = 2131821209;

	public static final int permission_name_contacts = 2131821210;

	public static final int permission_name_location = 2131821211;

	public static final int permission_name_microphone = 2131821212;

	public static final int permission_name_phone = 2131821213;

	public static final int permission_name_sensors = 2131821214;

	public static final int permission_name_sms = 2131821215;

	public static final int permission_name_storage = 2131821216;

	public static final int permission_requesting = 2131821217;

	public static final int ph_s = 2131821218;

	public static final int phone = 2131821219;

	public static final int phone_not_empty = 2131821220;

	/**
	 * Opens a run of sixty-one names beginning picture_, 2131821221 through 2131821281, the
	 * longest run sharing one prefix here.
	 */
	public static final int picture_all_audio = 2131821221;

	public static final int picture_audio = 2131821222;

	public static final int picture_audio_empty = 2131821223;

	public static final int picture_audio_error = 2131821224;

	public static final int picture_camera = 2131821225;

	public static final int picture_camera_roll = 2131821226;

	public static final int picture_camera_roll_num = 2131821227;

	public static final int picture_cancel = 2131821228;

	public static final int picture_choose_limit_seconds = 2131821229;

	public static final int picture_choose_max_seconds = 2131821230;

	public static final int picture_choose_min_seconds = 2131821231;

	public static final int picture_completed = 2131821232;

	public static final int picture_confirm = 2131821233;

	public static final int picture_data_exception = 2131821234;

	public static final int picture_data_null = 2131821235;

	public static final int picture_done = 2131821236;

	public static final int picture_done_front_num = 2131821237;

	public static final int picture_empty = 2131821238;

	public static final int picture_empty_audio_title = 2131821239;

	/**
	 * Position 696: 2131821240 minus 2131820544.
	 */
	public static final int picture_empty_title = 2131821240;

	public static final int picture_error = 2131821241;

	public static final int picture_gif_tag = 2131821242;

	public static final int picture_go_setting = 2131821243;

	public static final int picture_jurisdiction = 2131821244;

	public static final int picture_know = 2131821245;

	public static final int picture_long_chart = 2131821246;

	public static final int picture_message_audio_max_num = 2131821247;

	public static final int picture_message_max_num = 2131821248;

	public static final int picture_message_video_max_num = 2131821249;

	public static final int picture_min_img_num = 2131821250;

	public static final int picture_min_video_num = 2131821251;

	public static final int picture_not_crop_data = 2131821252;

	public static final int picture_original_image = 2131821253;

	public static final int picture_pause_audio = 2131821254;

	public static final int picture_photo_camera = 2131821255;

	public static final int picture_photo_pictures = 2131821256;

	public static final int picture_photo_recording = 2131821257;

	public static final int picture_photograph = 2131821258;

	public static final int picture_play_audio = 2131821259;

	public static final int picture_please = 2131821260;

	public static final int picture_please_select = 2131821261;

	public static final int picture_preview = 2131821262;

	/**
	 * picture_preview at 2131821262 is a prefix of picture_preview_image_num and
	 * picture_preview_num, which follow at 2131821263 and 2131821264 ordered by i before n.
	 */
	public static final int picture_preview_image_num = 2131821263;

	public static final int picture_preview_num = 2131821264;

	public static final int picture_prompt = 2131821265;

	public static final int picture_prompt_content = 2131821266;

	public static final int picture_quit_audio = 2131821267;

	public static final int picture_record_video = 2131821268;

	public static final int picture_recording_time_is_short = 2131821269;

	public static final int picture_rule = 2131821270;

	public static final int picture_save_error = 2131821271;

	public static final int picture_save_success = 2131821272;

	public static final int picture_select = 2131821273;

	public static final int picture_send = 2131821274;

	public static final int picture_send_num = 2131821275;

	public static final int picture_stop_audio = 2131821276;

	public static final int picture_take_picture = 2131821277;

	public static final int picture_tape = 2131821278;

	public static final int picture_video_error = 2131821279;

	public static final int picture_video_toast = 2131821280;

	public static final int picture_warning = 2131821281;

	public static final int pig_s = 2131821282;

	public static final int plate_address = 2131821283;

	public static final int platform_type = 2131821284;

	public static final int please_enter_member = 2131821285;

	public static final int please_enter_nickname_s = 2131821286;

	public static final int please_input_account_id = 2131821287;

	public static final int please_select_the_bet_s = 2131821288;

	public static final int please_select_three_bet_note_s = 2131821289;

	public static final int potato = 2131821290;

	/**
	 * The two-letter start pp sorts before pq and pq before pr, so ppq_s takes 2131821291, pq_s
	 * 2131821292 and present_price_txt_s 2131821293.
	 */
	public static final int ppq_s = 2131821291;

	public static final int pq_s = 2131821292;

	public static final int present_price_txt_s = 2131821293;

	public static final int preview_countdown_s = 2131821294;

	public static final int prize_pool = 2131821295;

	public static final int profit = 2131821296;

	public static final int profit_loss = 2131821297;

	public static final int promote_app_tip = 2131821298;

	public static final int promote_h5_tip = 2131821299;

	public static final int promotes_tip = 2131821300;

	public static final int promotion_gift_money_unit = 2131821301;

	public static final int promotion_people_count = 2131821302;

	public static final int promotion_requirements = 2131821303;

	public static final int promotions = 2131821304;

	public static final int prompt = 2131821305;

	public static final int proxy_bound_s = 2131821306;

	public static final int proxy_chongzhi = 2131821307;

	public static final int proxy_directions = 2131821308;

	public static final int proxy_make_money = 2131821309;

	public static final int psd_join_room_s = 2131821310;

	public static final int psw_liveing = 2131821311;

	/**
	 * push_heartbeat_timer at 2131821312 and rc_heartbeat_timer at 2131821324 end in the same
	 * words but are separate constants twelve positions apart.
	 */
	public static final int push_heartbeat_timer = 2131821312;

	public static final int qipai_proxy = 2131821313;

	public static final int qq_hint = 2131821314;

	public static final int qq_qianbao = 2131821315;

	public static final int qq_transfer = 2131821316;

	public static final int qtq_s = 2131821317;

	public static final int quick = 2131821318;

	public static final int quota = 2131821319;

	public static final int quota_conversion = 2131821320;

	public static final int quotaconversion_tip = 2131821321;

	public static final int rabbit_s = 2131821322;

	public static final int rank = 2131821323;

	/**
	 * Nine names beginning rc_ run from 2131821324 to 2131821332. They follow rank and rabbit_s
	 * because c sorts after a at the second character.
	 */
	public static final int rc_heartbeat_timer = 2131821324;

	public static final int rc_init_failed = 2131821325;

	public static final int rc_location_sharing_ended = 2131821326;

	public static final int rc_media_message_default_save_path = 2131821327;

	public static final int rc_notification_channel_name = 2131821328;

	public static final int rc_notification_new_msg = 2131821329;

	public static final int rc_notification_new_plural_msg = 2131821330;

	public static final int rc_notification_ticker_text = 2131821331;

	public static final int rc_quit_custom_service = 2131821332;

	public static final int real_name = 2131821333;

	public static final int rebate_amount = 2131821334;

	public static final int rebate_ratio = 2131821335;

	public static final int receive = 2131821336;

	public static final int receive_detail = 2131821337;

	public static final int receive_reward = 2131821338;

	public static final int received_fail = 2131821339;

	public static final int received_successfully = 2131821340;

	public static final int receiving_account = 2131821341;

	public static final int recharge_huabi = 2131821342;

	public static final int recharge_record = 2131821343;

	public static final int recommended_movies_s = 2131821344;

	public static final int record_report = 2131821345;

	public static final int recormend_online_anchor = 2131821346;

	public static final int red_s = 2131821347;

	public static final int red_wave_s = 2131821348;

	public static final int refresh = 2131821349;

	public static final int remark = 2131821350;

	public static final int remittance_amount = 2131821351;

	public static final int remittance_bank = 2131821352;

	public static final int remittance_people = 2131821353;

	public static final int remittance_remark = 2131821354;

	public static final int remittance_tip = 2131821355;

	public static final int remove_all_s = 2131821356;

	public static final int replies_txt_s = 2131821357;

	public static final int reply_txt_s = 2131821358;

	public static final int request_success = 2131821359;

	public static final int reselect = 2131821360;

	public static final int results_sport_s = 2131821361;

	public static final int reward_live_minutes = 2131821362;

	public static final int reward_viewing_count = 2131821363;

	public static final int rich_list = 2131821364;

	public static final int room = 2131821365;

	public static final int runner_up = 2131821366;

	/**
	 * s1x2_s at 2131821367 precedes s_1h_1x2_s at 2131821368 because the digit 1, code 49, is
	 * lower than underscore, code 95.
	 */
	public static final int s1x2_s = 2131821367;

	public static final int s_1h_1x2_s = 2131821368;

	public static final int s_1h_hdp_s = 2131821369;

	public static final int s_1h_o_u_s = 2131821370;

	/**
	 * Among the s_ names, s_1h_ entries come before s_game_center at 2131821371 and s_in_1_s at
	 * 2131821372 because a digit sorts before any lowercase letter.
	 */
	public static final int s_game_center = 2131821371;

	public static final int s_in_1_s = 2131821372;

	/**
	 * Follows every name beginning s_ because underscore, code 95, sorts before a, code 97, at the
	 * second character. Value 2131821373.
	 */
	public static final int same_chase_s = 2131821373;

	public static final int sanmen_s = 2131821374;

	public static final int save = 2131821375;

	public static final int save_clip = 2131821376;

	public static final int save_er_icon = 2131821377;

	public static final int save_fail = 2131821378;

	public static final int save_success = 2131821379;

	public static final int scan_down_app = 2131821380;

	public static final int scan_pay = 2131821381;

	public static final int screening_fee_s = 2131821382;

	public static final int screenshot_tip = 2131821383;

	public static final int search_live_hint = 2131821384;

	public static final int search_menu_title = 2131821385;

	public static final int second_ball_s = 2131821386;

	public static final int see_contact_way = 2131821387;

	public static final int select_bank = 2131821388;

	public static final int select_city = 2131821389;

	public static final int select_from_album_s = 2131821390;

	public static final int select_game_s = 2131821391;

	public static final int select_region = 2131821392;

	public static final int select_sex = 2131821393;

	public static final int self_backwaters = 2131821394;

	public static final int self_operated_performance = 2131821395;

	public static final int self_set = 2131821396;

	public static final int send_a_gift_s = 2131821397;

	public static final int send_msg_fail = 2131821398;

	public static final int send_msg_later = 2131821399;

	public static final int send_msg_level_tip = 2131821400;

	public static final int send_other = 2131821401;

	public static final int send_out_s = 2131821402;

	public static final int sender = 2131821403;

	public static final int serial_number_s = 2131821404;

	public static final int service_fix = 2131821405;

	public static final int set_amount_s = 2131821406;

	public static final int set_default_card = 2131821407;

	public static final int set_live_nick_name_s = 2131821408;

	public static final int set_the_withdrawal_password_first_s = 2131821409;

	public static final int setting_su = 2131821410;

	public static final int settle_accounts = 2131821411;

	public static final int settlement_failed_s = 2131821412;

	public static final int seventh = 2131821413;

	public static final int sex = 2131821414;

	public static final int sh_s = 2131821415;

	public static final int shaped_promotion_tip = 2131821416;

	public static final int sheep_s = 2131821417;

	public static final int shrimp_s = 2131821418;

	public static final int shuffle_cards = 2131821419;

	public static final int sign_bonus_tip = 2131821420;

	public static final int sign_in = 2131821421;

	public static final int sign_in_cash_unit = 2131821422;

	public static final int sign_in_not_open = 2131821423;

	public static final int single = 2131821424;

	public static final int single_dice_s = 2131821425;

	public static final int six_smoothly = 2131821426;

	public static final int sixth = 2131821427;

	public static final int small_single_s = 2131821428;

	public static final int small_vault = 2131821429;

	public static final int snake_s = 2131821430;

	public static final int sort_by_competition_s = 2131821431;

	public static final int sort_by_time_s = 2131821432;

	public static final int special_code_color_wave_s = 2131821433;

	public static final int special_code_s = 2131821434;

	public static final int special_code_two_sides_s = 2131821435;

	public static final int special_code_zodiac_s = 2131821436;

	public static final int special_rights = 2131821437;

	public static final int sport_live_s = 2131821438;

	/**
	 * Opens a run of seventeen names beginning srl_, 2131821439 through 2131821455, with footer
	 * names before header names since f sorts before h.
	 */
	public static final int srl_component_falsify = 2131821439;

	/**
	 * Position 896: 2131821440 minus 2131820544.
	 */
	public static final int srl_content_empty = 2131821440;

	public static final int srl_footer_failed = 2131821441;

	public static final int srl_footer_finish = 2131821442;

	public static final int srl_footer_loading = 2131821443;

	public static final int srl_footer_nothing = 2131821444;

	public static final int srl_footer_pulling = 2131821445;

	public static final int srl_footer_refreshing = 2131821446;

	public static final int srl_footer_release = 2131821447;

	public static final int srl_header_failed = 2131821448;

	public static final int srl_header_finish = 2131821449;

	public static final int srl_header_loading = 2131821450;

	public static final int srl_header_pulling = 2131821451;

	public static final int srl_header_refreshing = 2131821452;

	public static final int srl_header_release = 2131821453;

	public static final int srl_header_secondary = 2131821454;

	public static final int srl_header_update = 2131821455;

	public static final int star_list = 2131821456;

	public static final int statement_s = 2131821457;

	public static final int station_letter = 2131821458;

	public static final int status_bar_notification_info_overflow = 2131821459;

	public static final int status_txt_s = 2131821460;

	public static final int stay_tuned_s = 2131821461;

	public static final int stop_adding_after_winning_s = 2131821462;

	public static final int string_off_s = 2131821463;

	public static final int style_hint = 2131821464;

	public static final int submit_application = 2131821465;

	public static final int successful_settlement_s = 2131821466;

	public static final int successfully_sent_comment_s = 2131821467;

	public static final int sum_s = 2131821468;

	public static final int suoha = 2131821469;

	public static final int tag_hint = 2131821470;

	public static final int take_pictures_s = 2131821471;

	public static final int task_center = 2131821472;

	public static final int team_performance_day = 2131821473;

	public static final int team_size = 2131821474;

	public static final int ten_thousand_play = 2131821475;

	public static final int tenth = 2131821476;

	public static final int the_download_link_is_illegal_s = 2131821477;

	public static final int the_first_three_balls_s = 2131821478;

	public static final int third = 2131821479;

	public static final int third_ball_s = 2131821480;

	public static final int three_belt_one_s = 2131821481;

	public static final int through_s = 2131821482;

	public static final int ticket_live = 2131821483;

	public static final int ticket_pay_tip = 2131821484;

	public static final int ticket_start_tip = 2131821485;

	public static final int tickets_the_room_s = 2131821486;

	public static final int tiger_s = 2131821487;

	public static final int time = 2131821488;

	public static final int time_charges_s = 2131821489;

	public static final int time_room_pay_tip = 2131821490;

	/**
	 * tip_need_pay, tip_withdraw_fee and tip_withdraw_totlefee take 2131821491 to 2131821493, all
	 * ahead of tips_not_wifi at 2131821494 because underscore sorts before s.
	 */
	public static final int tip_need_pay = 2131821491;

	public static final int tip_withdraw_fee = 2131821492;

	public static final int tip_withdraw_totlefee = 2131821493;

	public static final int tips_not_wifi = 2131821494;

	public static final int tips_not_wifi_cancel = 2131821495;

	public static final int tips_not_wifi_confirm = 2131821496;

	public static final int tiyu_proxy = 2131821497;

	/**
	 * Four names beginning to_ take 2131821498 through 2131821501 and all come before the toast_
	 * names because underscore sorts before a at the third character.
	 */
	public static final int to_be_confirmed_s = 2131821498;

	public static final int to_exit_msg = 2131821499;

	public static final int to_recharge_s = 2131821500;

	public static final int to_the_anchor_s = 2131821501;

	/**
	 * Opens a run of twenty-four names beginning toast_, 2131821502 through 2131821525.
	 */
	public static final int toast_connect_service = 2131821502;

	public static final int toast_get_anchor_live_list_error = 2131821503;

	public static final int toast_get_games_fail = 2131821504;

	public static final int toast_get_live_url_error = 2131821505;

	public static final int toast_get_sign_error = 2131821506;

	public static final int toast_join_chat_room_fail = 2131821507;

	public static final int toast_login_fail = 2131821508;

	public static final int toast_login_fail_relogin = 2131821509;

	public static final int toast_login_param_error = 2131821510;

	public static final int toast_login_sucess = 2131821511;

	public static final int toast_net_timeout = 2131821512;

	public static final int toast_parse_data_error = 2131821513;

	public static final int toast_pay_fail_retry = 2131821514;

	public static final int toast_pwd_not_null = 2131821515;

	public static final int toast_pwd_null = 2131821516;

	public static final int toast_request_error = 2131821517;

	public static final int toast_rsa_error = 2131821518;

	public static final int toast_sign_not_allow = 2131821519;

	/**
	 * toast_sign_today_yes at 2131821520 and toast_today_sign_yes at 2131821521 use the same words
	 * in a different order; they are separate constants, ordered by s before t after toast_.
	 */
	public static final int toast_sign_today_yes = 2131821520;

	public static final int toast_today_sign_yes = 2131821521;

	public static final int toast_tv_user_info_error = 2131821522;

	public static final int toast_user_jvb_token_fail = 2131821523;

	public static final int toast_user_token_rong_error = 2131821524;

	public static final int toast_username_null = 2131821525;

	/**
	 * The bare name today takes 2131821526 and follows every toast_ name because a sorts before d
	 * at the third character; the today_ names then follow it through 2131821531.
	 */
	public static final int today = 2131821526;

	public static final int today_add = 2131821527;

	public static final int today_betting_task = 2131821528;

	public static final int today_list = 2131821529;

	public static final int today_s = 2131821530;

	public static final int today_self_performance = 2131821531;

	/**
	 * top_10 at 2131821532 comes before top_three at 2131821533 because the digit 1 sorts before
	 * any lowercase letter.
	 */
	public static final int top_10 = 2131821532;

	public static final int top_three = 2131821533;

	public static final int top_up_live = 2131821534;

	public static final int top_up_task = 2131821535;

	/**
	 * topup_detail at 2131821536 follows top_up_live and top_up_task because underscore sorts
	 * before u at the fourth character.
	 */
	public static final int topup_detail = 2131821536;

	public static final int total = 2131821537;

	public static final int total_agent_unit = 2131821538;

	public static final int total_bet_mine_s = 2131821539;

	public static final int total_bet_s = 2131821540;

	public static final int total_consumption_s = 2131821541;

	public static final int total_income_s = 2131821542;

	public static final int total_performance = 2131821543;

	public static final int total_player_count_unit = 2131821544;

	public static final int total_profit_loss = 2131821545;

	public static final int total_recharge_s = 2131821546;

	public static final int total_unit = 2131821547;

	public static final int total_withdrawal_s = 2131821548;

	/**
	 * trans_pwd_not_allow_nu at 2131821549 precedes transaction_huabi at 2131821550 because
	 * underscore sorts before a at the sixth character.
	 */
	public static final int trans_pwd_not_allow_nu = 2131821549;

	public static final int transaction_huabi = 2131821550;

	public static final int transaction_time = 2131821551;

	public static final int transfer_in = 2131821552;

	public static final int transfer_method = 2131821553;

	public static final int transfer_out = 2131821554;

	public static final int try_again_later = 2131821555;

	/**
	 * Digit strings order these names as characters: tv_1, tv_1314, tv_166, tv_188, tv_2888 and
	 * tv_888 take 2131821556 through 2131821561, so tv_888 follows tv_2888 although 888 is the
	 * smaller number.
	 */
	public static final int tv_1 = 2131821556;

	public static final int tv_1314 = 2131821557;

	public static final int tv_166 = 2131821558;

	public static final int tv_188 = 2131821559;

	public static final int tv_2888 = 2131821560;

	public static final int tv_888 = 2131821561;

	/**
	 * tv_account_balance at 2131821562 and tv_account_balance_ at 2131821563 differ only by a
	 * trailing underscore; Java treats them as separate fields with values one apart.
	 */
	public static final int tv_account_balance = 2131821562;

	public static final int tv_account_balance_ = 2131821563;

	public static final int tv_account_is_necessary = 2131821564;

	public static final int tv_account_register = 2131821565;

	public static final int tv_account_rule = 2131821566;

	public static final int tv_account_verify_pass = 2131821567;

	public static final int tv_ad = 2131821568;

	public static final int tv_ad_count = 2131821569;

	public static final int tv_all = 2131821570;

	public static final int tv_all_null = 2131821571;

	public static final int tv_anchor = 2131821572;

	public static final int tv_anchor_not_open = 2131821573;

	public static final int tv_b_pair = 2131821574;

	public static final int tv_ba_fang_lai_shi = 2131821575;

	public static final int tv_back = 2131821576;

	public static final int tv_back_self_text = 2131821577;

	public static final int tv_background_image = 2131821578;

	public static final int tv_balance_finish = 2131821579;

	public static final int tv_balance_value = 2131821580;

	public static final int tv_banding_card_first = 2131821581;

	public static final int tv_bank_name = 2131821582;

	public static final int tv_bg_music = 2131821583;

	public static final int tv_big = 2131821584;

	public static final int tv_big_recharge = 2131821585;

	public static final int tv_binding_account_name = 2131821586;

	public static final int tv_binding_account_no = 2131821587;

	public static final int tv_binding_email = 2131821588;

	public static final int tv_cancel_focus = 2131821589;

	public static final int tv_canshu_error = 2131821590;

	public static final int tv_card_owner_name = 2131821591;

	public static final int tv_check_net = 2131821592;

	public static final int tv_click_search = 2131821593;

	public static final int tv_compay_title = 2131821594;

	public static final int tv_connect_rong_error = 2131821595;

	public static final int tv_copy = 2131821596;

	public static final int tv_current_no = 2131821597;

	/**
	 * The tv_day_ names run five, four, seven, six, three, two at 2131821598 through 2131821603,
	 * ordered by their letters rather than by the numbers the words name.
	 */
	public static final int tv_day_five = 2131821598;

	public static final int tv_day_four = 2131821599;

	public static final int tv_day_seven = 2131821600;

	public static final int tv_day_six = 2131821601;

	public static final int tv_day_three = 2131821602;

	public static final int tv_day_two = 2131821603;

	public static final int tv_default = 2131821604;

	public static final int tv_discount = 2131821605;

	public static final int tv_earn_money = 2131821606;

	public static final int tv_edit_fail = 2131821607;

	public static final int tv_edit_success = 2131821608;

	public static final int tv_fans_num = 2131821609;

	public static final int tv_film = 2131821610;

	public static final int tv_film_part = 2131821611;

	public static final int tv_first_day = 2131821612;

	public static final int tv_focus = 2131821613;

	public static final int tv_focus_anchor_ = 2131821614;

	public static final int tv_forget_account_password = 2131821615;

	public static final int tv_full_name = 2131821616;

	public static final int tv_game = 2131821617;

	public static final int tv_game_balance_text = 2131821618;

	public static final int tv_get_anchor_user_info_fail = 2131821619;

	public static final int tv_get_live_anchor_list_fail = 2131821620;

	public static final int tv_get_user_data_fail = 2131821621;

	public static final int tv_get_user_info_fail_live = 2131821622;

	public static final int tv_gift = 2131821623;

	public static final int tv_gift_num = 2131821624;

	public static final int tv_had_account = 2131821625;

	public static final int tv_hao_yun_lian_lian = 2131821626;

	public static final int tv_has_focus = 2131821627;

	public static final int tv_he = 2131821628;

	public static final int tv_hint_input_you_send_msg = 2131821629;

	public static final int tv_history_search = 2131821630;

	public static final int tv_home = 2131821631;

	public static final int tv_hong_yun_dang_tou = 2131821632;

	public static final int tv_input_account = 2131821633;

	public static final int tv_input_account_and_phone = 2131821634;

	public static final int tv_input_edit_bank_account = 2131821635;

	public static final int tv_input_edit_phone_no = 2131821636;

	public static final int tv_input_full_name_hint = 2131821637;

	public static final int tv_input_language_hint = 2131821638;

	public static final int tv_input_new_pwd = 2131821639;

	/**
	 * Position 1096: 2131821640 minus 2131820544.
	 */
	public static final int tv_input_open_bank_name = 2131821640;

	public static final int tv_input_pay_pwd_hint = 2131821641;

	public static final int tv_input_phone_first = 2131821642;

	public static final int tv_input_phone_hint = 2131821643;

	public static final int tv_input_pwd_need_hint = 2131821644;

	public static final int tv_input_right_phone_no = 2131821645;

	public static final int tv_input_verify_hint = 2131821646;

	public static final int tv_jump_ad = 2131821647;

	public static final int tv_last_step = 2131821648;

	public static final int tv_load_video_fail = 2131821649;

	public static final int tv_loading_full = 2131821650;

	public static final int tv_login = 2131821651;

	public static final int tv_login_account_ph = 2131821652;

	public static final int tv_login_and_register = 2131821653;

	public static final int tv_login_notice = 2131821654;

	public static final int tv_login_now_text = 2131821655;

	public static final int tv_login_quick = 2131821656;

	public static final int tv_login_time_out = 2131821657;

	public static final int tv_loop_chat_msg = 2131821658;

	public static final int tv_make_sure_jump_game = 2131821659;

	public static final int tv_mine = 2131821660;

	public static final int tv_minute = 2131821661;

	public static final int tv_modify_name = 2131821662;

	public static final int tv_money = 2131821663;

	public static final int tv_more = 2131821664;

	public static final int tv_more_account_detail = 2131821665;

	public static final int tv_more_back_self = 2131821666;

	public static final int tv_more_msg_center = 2131821667;

	public static final int tv_more_quick_out = 2131821668;

	public static final int tv_more_quick_recharge = 2131821669;

	public static final int tv_msg_verify_text = 2131821670;

	public static final int tv_mul_language = 2131821671;

	public static final int tv_net_data_ing = 2131821672;

	public static final int tv_new_pwd_not_null = 2131821673;

	public static final int tv_next_step = 2131821674;

	public static final int tv_no_account_now = 2131821675;

	public static final int tv_no_data = 2131821676;

	public static final int tv_no_data_refresh = 2131821677;

	public static final int tv_number = 2131821678;

	public static final int tv_open_award_ing = 2131821679;

	public static final int tv_out_line = 2131821680;

	public static final int tv_p_pair = 2131821681;

	public static final int tv_params_error = 2131821682;

	public static final int tv_parse_error = 2131821683;

	public static final int tv_pay_pwd_limit = 2131821684;

	public static final int tv_pay_room_tip = 2131821685;

	public static final int tv_permission = 2131821686;

	public static final int tv_phone_is_necessary = 2131821687;

	public static final int tv_phone_not_null = 2131821688;

	public static final int tv_phone_pass_rule = 2131821689;

	public static final int tv_phone_register = 2131821690;

	public static final int tv_plate_is_maintain = 2131821691;

	public static final int tv_play_img_length = 2131821692;

	public static final int tv_play_length = 2131821693;

	public static final int tv_please_input_real_name = 2131821694;

	public static final int tv_pwd_necessary = 2131821695;

	public static final int tv_pwd_verify_pass = 2131821696;

	public static final int tv_pwd_verify_rule = 2131821697;

	public static final int tv_qq = 2131821698;

	public static final int tv_quota_balance = 2131821699;

	public static final int tv_quota_free = 2131821700;

	public static final int tv_re_play = 2131821701;

	public static final int tv_re_send = 2131821702;

	public static final int tv_real_is_necessary = 2131821703;

	public static final int tv_real_name = 2131821704;

	public static final int tv_real_no_pass_rule = 2131821705;

	public static final int tv_real_not_null = 2131821706;

	public static final int tv_rean_pass_rule = 2131821707;

	public static final int tv_rechar_commit = 2131821708;

	public static final int tv_recharge = 2131821709;

	public static final int tv_recharge_choise = 2131821710;

	public static final int tv_recharge_maintain = 2131821711;

	public static final int tv_recharge_step_1 = 2131821712;

	public static final int tv_recommend = 2131821713;

	public static final int tv_refresh_all = 2131821714;

	public static final int tv_reget = 2131821715;

	public static final int tv_register = 2131821716;

	public static final int tv_register_success = 2131821717;

	public static final int tv_remark_net = 2131821718;

	public static final int tv_request_error = 2131821719;

	public static final int tv_request_error_refresh = 2131821720;

	public static final int tv_request_refresh = 2131821721;

	public static final int tv_rmb_sign = 2131821722;

	public static final int tv_rong_connect_fail = 2131821723;

	public static final int tv_rong_room_connecting = 2131821724;

	public static final int tv_rong_singal_week = 2131821725;

	public static final int tv_room_connect_success = 2131821726;

	public static final int tv_room_full = 2131821727;

	public static final int tv_score = 2131821728;

	public static final int tv_search = 2131821729;

	public static final int tv_search_content_hint = 2131821730;

	public static final int tv_search_hot = 2131821731;

	public static final int tv_search_result_header = 2131821732;

	public static final int tv_search_result_last = 2131821733;

	public static final int tv_send = 2131821734;

	public static final int tv_service = 2131821735;

	public static final int tv_service_online = 2131821736;

	public static final int tv_set = 2131821737;

	public static final int tv_set_chip = 2131821738;

	public static final int tv_set_volume_video = 2131821739;

	/**
	 * Position 1196: 2131821740 minus 2131820544.
	 */
	public static final int tv_share_tuig = 2131821740;

	public static final int tv_shi_shi_shun_xin = 2131821741;

	public static final int tv_should_jump = 2131821742;

	public static final int tv_sign_fial_result = 2131821743;

	public static final int tv_sign_get_money = 2131821744;

	public static final int tv_sign_not_allow = 2131821745;

	public static final int tv_sign_today_success = 2131821746;

	public static final int tv_single_limit = 2131821747;

	public static final int tv_small = 2131821748;

	public static final int tv_small_recharge = 2131821749;

	public static final int tv_sms_code = 2131821750;

	public static final int tv_square = 2131821751;

	public static final int tv_stable = 2131821752;

	public static final int tv_start_or_stop_video = 2131821753;

	public static final int tv_stream_timeout = 2131821754;

	public static final int tv_success_get_money = 2131821755;

	public static final int tv_sure_no_pass = 2131821756;

	public static final int tv_sure_not_allow_null = 2131821757;

	public static final int tv_sure_pwd_necessary = 2131821758;

	public static final int tv_sure_pwd_pass = 2131821759;

	public static final int tv_switch_anchor = 2131821760;

	public static final int tv_task = 2131821761;

	public static final int tv_test_min = 2131821762;

	public static final int tv_ticket_tip = 2131821763;

	public static final int tv_to = 2131821764;

	public static final int tv_todo = 2131821765;

	public static final int tv_top_list = 2131821766;

	public static final int tv_trans_necessary = 2131821767;

	public static final int tv_trans_pwd_pass = 2131821768;

	public static final int tv_turntable_tv = 2131821769;

	public static final int tv_update_near = 2131821770;

	public static final int tv_user = 2131821771;

	public static final int tv_user_info_get_fail = 2131821772;

	public static final int tv_username = 2131821773;

	public static final int tv_verify_code_must = 2131821774;

	public static final int tv_verify_necessary = 2131821775;

	public static final int tv_verify_pwd = 2131821776;

	/**
	 * tv_verify_time at 2131821777 is a prefix of tv_verify_time_s at 2131821778 and is listed
	 * first; tv_version_text follows at 2131821779 because i sorts before s.
	 */
	public static final int tv_verify_time = 2131821777;

	public static final int tv_verify_time_s = 2131821778;

	public static final int tv_version_text = 2131821779;

	public static final int tv_video_connect_fail = 2131821780;

	public static final int tv_video_connect_time_out = 2131821781;

	public static final int tv_video_re_connect = 2131821782;

	public static final int tv_video_score = 2131821783;

	/**
	 * The capital L sorts before lowercase b, code 76 against 98, so this name at 2131821784 comes
	 * ahead of tv_vip_ban_talk at 2131821785 and every other name beginning tv_vip_.
	 */
	public static final int tv_vip_LevelNeed_tip = 2131821784;

	public static final int tv_vip_ban_talk = 2131821785;

	public static final int tv_vip_join_room = 2131821786;

	public static final int tv_vip_leve_room = 2131821787;

	public static final int tv_vip_single = 2131821788;

	public static final int tv_vip_test = 2131821789;

	public static final int tv_vip_upgrade_bonus = 2131821790;

	public static final int tv_wei_hu = 2131821791;

	public static final int tv_welcome = 2131821792;

	public static final int tv_write_pwd = 2131821793;

	public static final int tv_xian = 2131821794;

	public static final int tv_yi_sheng_yi_shi = 2131821795;

	public static final int tv_yi_xin_yi_yi = 2131821796;

	public static final int tv_zero = 2131821797;

	public static final int tv_zhuang = 2131821798;

	/**
	 * two_sides at 2131821799 follows every name beginning tv_ because v sorts before w at the
	 * second character.
	 */
	public static final int two_sides = 2131821799;

	public static final int type = 2131821800;

	/**
	 * Nine names beginning ucrop_ take 2131821801 through 2131821809.
	 */
	public static final int ucrop_crop = 2131821801;

	public static final int ucrop_error_input_data_is_absent = 2131821802;

	public static final int ucrop_gif_tag = 2131821803;

	public static final int ucrop_label_edit_photo = 2131821804;

	public static final int ucrop_label_original = 2131821805;

	public static final int ucrop_menu_crop = 2131821806;

	public static final int ucrop_mutate_exception_hint = 2131821807;

	public static final int ucrop_rotate = 2131821808;

	public static final int ucrop_scale = 2131821809;

	public static final int unclaimable = 2131821810;

	public static final int undone = 2131821811;

	public static final int unfinished_task_tips = 2131821812;

	/**
	 * unionPay at 2131821813 follows unfinished_task_tips because i sorts after f, and it precedes
	 * unit_ge at 2131821814 because o sorts before t; its capital P plays no part since the names
	 * already differ earlier.
	 */
	public static final int unionPay = 2131821813;

	public static final int unit_ge = 2131821814;

	public static final int unprocessed_deposit_s = 2131821815;

	public static final int unsettlement = 2131821816;

	public static final int update_psw = 2131821817;

	public static final int update_version_tip = 2131821818;

	public static final int upper_level = 2131821819;

	public static final int use_free_time_watch = 2131821820;

	public static final int use_live_money_watch = 2131821821;

	public static final int use_txt_s = 2131821822;

	public static final int using_txt_s = 2131821823;

	public static final int valid_bet = 2131821824;

	public static final int verification_code_empty = 2131821825;

	public static final int version_number_s = 2131821826;

	public static final int version_update_message_s = 2131821827;

	public static final int version_update_tip = 2131821828;

	public static final int vi_level = 2131821829;

	public static final int views_s = 2131821830;

	public static final int vip_detail = 2131821831;

	public static final int vip_exclusive_rights_tips = 2131821832;

	public static final int vip_level = 2131821833;

	public static final int vs_s = 2131821834;

	public static final int wangyin_zhifu = 2131821835;

	public static final int web_promotion = 2131821836;

	public static final int webview_not_show = 2131821837;

	public static final int wechat = 2131821838;

	public static final int wechat_hint = 2131821839;

	/**
	 * Position 1296: 2131821840 minus 2131820544.
	 */
	public static final int wechat_transfer = 2131821840;

	public static final int week_gif = 2131821841;

	public static final int week_list = 2131821842;

	public static final int weekly_cash_unit = 2131821843;

	public static final int weixin_scan = 2131821844;

	public static final int win = 2131821845;

	public static final int winning_income_s = 2131821846;

	public static final int winning_numbers_s = 2131821847;

	public static final int withdraw = 2131821848;

	public static final int withdraw_amount = 2131821849;

	public static final int withdraw_details_s = 2131821850;

	public static final int withdraw_fee = 2131821851;

	public static final int withdraw_max_tip = 2131821852;

	public static final int withdraw_min_tip = 2131821853;

	public static final int withdraw_successfully_s = 2131821854;

	public static final int withdrawal = 2131821855;

	public static final int withdrawal_records = 2131821856;

	public static final int withdrawal_tip = 2131821857;

	public static final int wonman = 2131821858;

	public static final int wq_s = 2131821859;

	public static final int xibao = 2131821860;

	public static final int xiuchang_time_tip = 2131821861;

	public static final int xyft_cg_s = 2131821862;

	/**
	 * yesday_list at 2131821863 precedes yesterday at 2131821864 because d sorts before t at the
	 * fourth character; yesterday is a prefix of yesterday_s, which follows at 2131821865.
	 */
	public static final int yesday_list = 2131821863;

	public static final int yesterday = 2131821864;

	public static final int yesterday_s = 2131821865;

	/**
	 * yinlian_scan at 2131821866 precedes yinliankuaijie at 2131821867 because underscore sorts
	 * before k at the eighth character.
	 */
	public static final int yinlian_scan = 2131821866;

	public static final int yinliankuaijie = 2131821867;

	public static final int ymq_s = 2131821868;

	public static final int your_invitation_code_unit = 2131821869;

	public static final int yuan = 2131821870;

	public static final int yunshanfu_transfer = 2131821871;

	public static final int zfb_transfer = 2131821872;

	public static final int zhifubao_scan = 2131821873;

	/**
	 * Last field, position 1330: 2131821874 minus 2131820544, which makes 1331 fields in all. It
	 * leaves 15661773 below the largest int, 2147483647. Every value in the list is positive, so a
	 * caller's 0 or -1 never equals any of them, and because they are all distinct a switch may
	 * use any set of them as case labels without a duplicate.
	 */
	public static final int zq_s = 2131821874;
}
