package pdfreader.supercoders.in;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 2131034145;
    public static final int colorPrimary = 2131034164;
    public static final int purple_200 = 2131034886;
    public static final int purple_500 = 2131034887;
    public static final int purple_700 = 2131034888;
    public static final int teal_200 = 2131034901;
    public static final int teal_700 = 2131034902;
    public static final int white = 2131034905;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_add_circle_outline_black_24dp = 2131165345;
    public static final int ic_apps_black_24dp = 2131165346;
    public static final int ic_baseline_folder_24 = 2131165348;
    public static final int ic_baseline_folder_open_24 = 2131165349;
    public static final int ic_baseline_insert_drive_file_24 = 2131165350;
    public static final int ic_baseline_refresh_24 = 2131165351;
    public static final int ic_baseline_search_24 = 2131165352;
    public static final int ic_baseline_share_24 = 2131165353;
    public static final int ic_baseline_star_24 = 2131165354;
    public static final int ic_bookmark_black_24dp = 2131165355;
    public static final int ic_brightness_2_black_24dp = 2131165356;
    public static final int ic_dehaze_black_24dp = 2131165365;
    public static final int ic_keyboard_arrow_down_black_24dp = 2131165366;
    public static final int ic_keyboard_arrow_up_black_24dp = 2131165367;
    public static final int ic_launcher_background = 2131165369;
    public static final int ic_remove_circle_outline_black_24dp = 2131165377;
    public static final int ic_sort_black_24dp = 2131165379;
    public static final int ic_view_week_black_24dp = 2131165380;
    public static final int ic_warning_black_64dp = 2131165381;
    public static final int ic_wb_sunny_black_24dp = 2131165382;
    public static final int icons = 2131165383;
    public static final int pdf = 2131165456;
  }

  public static final class id {
    private id() {}

    public static final int action_search = 2131230788;
    public static final int adview = 2131230795;
    public static final int bydate = 2131230829;
    public static final int byname = 2131230830;
    public static final int byysize = 2131230831;
    public static final int card_row = 2131230836;
    public static final int daymode = 2131230874;
    public static final int f_img = 2131230920;
    public static final int f_name = 2131230921;
    public static final int f_pth = 2131230922;
    public static final int f_size = 2131230923;
    public static final int f_type = 2131230924;
    public static final int file_img = 2131230926;
    public static final int filepicker = 2131230927;
    public static final int filesTreeView = 2131230928;
    public static final int filetext = 2131230929;
    public static final int folder_img = 2131230942;
    public static final int horizontal = 2131230961;
    public static final int lays = 2131230983;
    public static final int legacyStorageView = 2131230987;
    public static final int lin = 2131230989;
    public static final int list_book = 2131230994;
    public static final int list_item = 2131230995;
    public static final int loader = 2131230996;
    public static final int loading_progress = 2131230997;
    public static final int loading_text = 2131230998;
    public static final int main_page = 2131231000;
    public static final int nightmode = 2131231071;
    public static final int noItem = 2131231072;
    public static final int no_book = 2131231075;
    public static final int opeen = 2131231085;
    public static final int password = 2131231109;
    public static final int pdfView = 2131231113;
    public static final int pdf_img = 2131231114;
    public static final int progress = 2131231122;
    public static final int rate = 2131231126;
    public static final int refresh = 2131231129;
    public static final int share = 2131231161;
    public static final int sorts = 2131231176;
    public static final int title = 2131231233;
    public static final int toc = 2131231236;
    public static final int tools = 2131231238;
    public static final int unlock = 2131231253;
    public static final int vertical = 2131231256;
    public static final int zoomingminus = 2131231276;
    public static final int zoomingplus = 2131231277;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_custom_screen = 2131427356;
    public static final int activity_main = 2131427357;
    public static final int activity_pdf = 2131427358;
    public static final int file_item_row = 2131427378;
    public static final int file_list = 2131427379;
    public static final int pass = 2131427448;
    public static final int row_item = 2131427449;
    public static final int sorts = 2131427453;
    public static final int toc = 2131427455;
  }

  public static final class menu {
    private menu() {}

    public static final int menu2 = 2131558400;
  }

  public static final class string {
    private string() {}

    public static final int ads = 2131755035;
    public static final int app_id = 2131755037;
    public static final int app_logo = 2131755038;
    public static final int app_name = 2131755039;
    public static final int app_open_ads = 2131755040;
    public static final int bookmark = 2131755042;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755060;
    public static final int day_mode = 2131755080;
    public static final int default_web_client_id = 2131755081;
    public static final int document_is_password_protected = 2131755082;
    public static final int file_date = 2131755092;
    public static final int file_item = 2131755093;
    public static final int file_manager_title = 2131755094;
    public static final int firebase_database_url = 2131755095;
    public static final int folder = 2131755096;
    public static final int folder_item = 2131755097;
    public static final int gcm_defaultSenderId = 2131755098;
    public static final int go_parent_label = 2131755099;
    public static final int google_api_key = 2131755100;
    public static final int google_app_id = 2131755101;
    public static final int google_crash_reporting_api_key = 2131755102;
    public static final int google_storage_bucket = 2131755103;
    public static final int hello = 2131755104;
    public static final int hi = 2131755105;
    public static final int horizontal = 2131755107;
    public static final int inter1 = 2131755109;
    public static final int inter2 = 2131755110;
    public static final int legacy_external_storage_warning_message = 2131755112;
    public static final int legacy_storage_info = 2131755113;
    public static final int loading = 2131755114;
    public static final int night_mode = 2131755218;
    public static final int open = 2131755229;
    public static final int open_settings_button_label = 2131755230;
    public static final int pdf = 2131755236;
    public static final int permission_granted_info = 2131755237;
    public static final int permission_rationale_message = 2131755238;
    public static final int permission_request_label = 2131755239;
    public static final int permission_used_info = 2131755240;
    public static final int please_enter_password = 2131755241;
    public static final int project_id = 2131755242;
    public static final int rate = 2131755243;
    public static final int refresh = 2131755244;
    public static final int rendering_please_wait = 2131755245;
    public static final int request_permission_button_label = 2131755246;
    public static final int scanning = 2131755254;
    public static final int sdk_codename_info = 2131755255;
    public static final int sdk_version_info = 2131755256;
    public static final int search = 2131755257;
    public static final int settings_title = 2131755262;
    public static final int share = 2131755263;
    public static final int sort = 2131755266;
    public static final int sort_by_date = 2131755267;
    public static final int sort_by_name = 2131755268;
    public static final int sort_by_size = 2131755269;
    public static final int storage = 2131755271;
    public static final int table_of_contents = 2131755272;
    public static final int title = 2131755273;
    public static final int toc = 2131755274;
    public static final int unable_find_any_ebook_want_to_download_ebook_n_click_now = 2131755275;
    public static final int unlock = 2131755276;
    public static final int vertical = 2131755277;
    public static final int zoom = 2131755279;
    public static final int zoom_out = 2131755280;
  }

  public static final class style {
    private style() {}

    public static final int CustomScreenTheme = 2131820834;
    public static final int SmallText = 2131820948;
    public static final int Theme_PDFReader = 2131821177;
    public static final int TitleText = 2131821293;
  }

  public static final class xml {
    private xml() {}

    public static final int provider_paths = 2131951618;
  }
}
