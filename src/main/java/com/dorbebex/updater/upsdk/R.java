package com.dorbebex.updater.upsdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int update_sdk_color_primary = 2131100780;
        public static int update_sdk_color_secondary = 2131100781;

        private color() {
        }
    }

    public static final class dimen {
        public static int update_sdk_text_size_body1 = 2131166349;
        public static int update_sdk_text_size_body2 = 2131166350;
        public static int update_sdk_text_size_body3 = 2131166351;

        private dimen() {
        }
    }

    public static final class id {
        public static int iv_update_app_icon = 2131362445;
        public static int tv_app_info = 2131363741;
        public static int tv_app_version = 2131363742;
        public static int tv_content_title = 2131363743;
        public static int tv_dialog_title = 2131363744;
        public static int tv_download_tip = 2131363745;
        public static int tv_message = 2131363746;
        public static int update_sdk_image_tag = 2131363786;

        private id() {
        }
    }

    public static final class layout {
        public static int update_sdk_layout_update_remind = 2131558986;

        private layout() {
        }
    }

    public static final class string {
        public static int app_download_cancel = 2131952339;
        public static int app_download_continue = 2131952340;
        public static int app_list_item_update_version_name = 2131952341;
        public static int app_list_net_not_connect_des = 2131952342;
        public static int app_market_provider_uri_string = 2131952343;
        public static int app_package_dialog_tip = 2131952345;
        public static int cert_begin_tag = 2131952451;
        public static int cert_end_tag = 2131952452;
        public static int mobile_network_remind_title = 2131953920;
        public static int sys_updater_agreement_sign_uri_string = 2131954985;
        public static int sys_updater_deeplink = 2131954986;
        public static int sys_updater_provider_uri_string = 2131954987;
        public static int sys_updater_remind_uri_string = 2131954988;
        public static int sys_updater_transfer_page_uri_string = 2131954989;
        public static int update_app_size = 2131955072;
        public static int update_app_version = 2131955073;
        public static int update_btn_cancel = 2131955074;
        public static int update_btn_go_to_update = 2131955075;
        public static int update_btn_notify_update = 2131955076;
        public static int update_describe = 2131955077;
        public static int update_dialog_download_tip = 2131955078;
        public static int update_dialog_tip = 2131955079;
        public static int update_get_info_fail = 2131955080;
        public static int update_message_update_fail = 2131955081;
        public static int update_message_updating = 2131955082;
        public static int update_new_version_found = 2131955083;
        public static int update_no_new_version = 2131955084;
        public static int update_sdk_text_font_family_light = 2131955085;
        public static int update_sdk_text_font_family_medium = 2131955086;
        public static int update_sdk_text_font_family_regular = 2131955087;

        private string() {
        }
    }

    public static final class style {
        public static int DialogText = 2132017451;

        private style() {
        }
    }
}
