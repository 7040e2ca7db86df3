package com.garlavel.vivosdk;

public final class R {
	
	private R() {}
	
	public static final class id {
		public static final int action_container = 0x7f07000f;
		public static final int action_divider = 0x7f070011;
		public static final int action_image = 0x7f070012;
		public static final int action_text = 0x7f070018;
		public static final int actions = 0x7f070019;
		public static final int app_bg = 0x7f070024;
		public static final int app_icon_view = 0x7f070025;
		public static final int app_layout = 0x7f070026;
		public static final int media_actions = 0x7f070058;
		public static final int cancel_action = 0x7f070037;
		public static final int normal = 0x7f070060;
		public static final int end_padder = 0x7f070044;
		public static final int notification_main_column = 0x7f070062;
		public static final int notification_main_column_container = 0x7f070063;
		public static final int icon = 0x7f07004a;
		public static final int end = 0x7f070043;
		public static final int italic = 0x7f070051;
		public static final int right_side = 0x7f070069;
		public static final int text = 0x7f070088;
		public static final int time = 0x7f07008c;
		public static final int title = 0x7f07008d;
		public static final int info = 0x7f070050;
		public static final int icon_group = 0x7f07004b;
		public static final int action0 = 0x7f070007;
		public static final int right_icon = 0x7f070068;
		public static final int text2 = 0x7f070089;
		public static final int status_bar_latest_event_content = 0x7f070084;
		public static final int async = 0x7f070032;
		public static final int forever = 0x7f070047;
		public static final int blocking = 0x7f070034;
		public static final int chronometer = 0x7f070039;
		public static final int line3 = 0x7f070053;
		public static final int line1 = 0x7f070052;
		public static final int notification_background = 0x7f070061;
		public static final int bottom = 0x7f070035;
		public static final int top = 0x7f070091;
		
		private id() {}
	}
	
	public static final class string {	
		public static final int status_bar_notification_info_overflow = 0x7f0c004b;
		
		public static final int app_name = 0x7f0c0020;
		public static final int app_description = 0x7f0c001f;
		
		private string() {}
	}
	
	public static final class style {
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0d0102;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d00ff;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d0101;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0100;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0d00fe;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d0104;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d0106;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0103;
		public static final int Widget_Compat_NotificationActionText = 0x7f0d0174;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0105;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0173;
		public static final int TextAppearance_Compat_Notification = 0x7f0d00fd;
		
		private style() {}
	}
	
	public static final class xml {	
		public static final int gdt_file_path = 0x7f0f0002;
		public static final int bd_file_paths = 0x7f0f0000;
		
		private xml() {}
	}
	
	public static final class layout {	
		public static final int activity_native_ad = 0x7f09001c;
		public static final int notification_action_tombstone = 0x7f090025;
		public static final int notification_action = 0x7f090024;
		public static final int notification_template_part_time = 0x7f090032;
		public static final int notification_media_cancel_action = 0x7f090027;
		public static final int notification_template_big_media_narrow_custom = 0x7f09002b;
		public static final int notification_template_big_media_narrow = 0x7f09002a;
		public static final int notification_template_part_chronometer = 0x7f090031;
		public static final int notification_template_media_custom = 0x7f090030;
		public static final int notification_media_action = 0x7f090026;
		public static final int notification_template_custom_big = 0x7f09002c;
		public static final int notification_template_lines_media = 0x7f09002e;
		public static final int notification_template_big_media = 0x7f090028;
		public static final int notification_template_big_media_custom = 0x7f090029;
		public static final int notification_template_icon_group = 0x7f09002d;
		public static final int notification_template_media = 0x7f09002f;
		
		private layout() {}
	}
	
	public static final class styleable {
		public static final int[] FontFamilyFont = {
			0x7f02006f, 0x7f020077, 0x7f020078
		};
		
		public static final int FontFamilyFont_font = 0;
		public static final int FontFamilyFont_fontStyle = 1;
		public static final int FontFamilyFont_fontWeight = 2;
		public static final int[] FontFamily = {
			0x7f020071, 0x7f020072, 0x7f020073, 0x7f020074, 0x7f020075, 0x7f020076
		};
		
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		private styleable() {}
	}
	
	public static final class bool {	
		public static final int abc_action_bar_embed_tabs = 0x7f030000;
		
		private bool() {}
	}
	
	public static final class integer {	
		public static final int status_bar_notification_info_maxnum = 0x7f080004;
		public static final int cancel_button_image_alpha = 0x7f080002;
		
		private integer() {}
	}
	
	public static final class drawable {
		public static final int notification_action_background = 0x7f06006b;
		public static final int bg_detail_btn = 0x7f060059;
		public static final int notification_bg_low_normal = 0x7f06006e;
		public static final int notification_bg_low_pressed = 0x7f06006f;
		
		public static final int notification_bg_normal_pressed = 0x7f060071;
		public static final int notify_panel_notification_icon_bg = 0x7f060076;
		public static final int bg_install_btn = 0x7f06005a;
		public static final int notification_bg_normal = 0x7f060070;
		public static final int notification_icon_background = 0x7f060072;
		public static final int notification_tile_bg = 0x7f060075;
		public static final int notification_bg_low = 0x7f06006d;
		public static final int notification_bg = 0x7f06006c;
		public static final int notification_template_icon_low_bg = 0x7f060074;
		public static final int notification_template_icon_bg = 0x7f060073;
		
		private drawable() {}
	}
	
	public static final class mipmap {
		public static final int install_bn_normal_bg_img = 0x7f0a0001;
		public static final int install_bn_pressed_bg_img = 0x7f0a0002;
		public static final int vivo_module_biz_ui_interstitial_detail_bn_pressed = 0x7f0a0004;
		public static final int ad_logo_img = 0x7f0a0000;
		public static final int vivo_module_biz_ui_interstitial_detail_bn_normal = 0x7f0a0003;
		
		private mipmap() {}
	}
	
	public static final class attr {
		public static final int fontProviderFetchTimeout = 0x7f020074;
		public static final int fontProviderCerts = 0x7f020072;
		public static final int fontProviderQuery = 0x7f020076;
		public static final int fontWeight = 0x7f020078;
		public static final int font = 0x7f02006f;
		public static final int fontProviderAuthority = 0x7f020071;
		public static final int fontProviderPackage = 0x7f020075;
		public static final int fontStyle = 0x7f020077;
		public static final int fontProviderFetchStrategy = 0x7f020073;
		
		private attr() {}
	}
	
	public static final class color {
		public static final int notification_icon_bg_color = 0x7f040059;
		public static final int ripple_material_light = 0x7f040064;
		public static final int secondary_text_default_material_light = 0x7f040066;
		public static final int secondary_text_default_material_dark = 0x7f040065;
		public static final int notification_material_background_media_default_color = 0x7f04005a;
		public static final int primary_text_default_material_dark = 0x7f04005f;
		public static final int notification_action_color_filter = 0x7f040058;
		
		private color() {}
	}
	
	public static final class dimen {
		public static final int notification_content_margin_start = 0x7f05006c;
		public static final int compat_button_inset_horizontal_material = 0x7f050053;
		public static final int notification_main_column_padding_top = 0x7f05006f;
		public static final int notification_small_icon_size_as_large = 0x7f050074;
		public static final int notification_right_side_padding_top = 0x7f050072;
		public static final int compat_button_padding_horizontal_material = 0x7f050055;
		public static final int compat_button_inset_vertical_material = 0x7f050054;
		public static final int notification_large_icon_height = 0x7f05006d;
		public static final int notification_big_circle_margin = 0x7f05006b;
		public static final int notification_top_pad_large_text = 0x7f050077;
		public static final int notification_top_pad = 0x7f050076;
		public static final int notification_large_icon_width = 0x7f05006e;
		public static final int notification_action_icon_size = 0x7f050069;
		public static final int notification_small_icon_background_padding = 0x7f050073;
		public static final int compat_button_padding_vertical_material = 0x7f050056;
		public static final int notification_right_icon_size = 0x7f050071;
		public static final int notification_media_narrow_margin = 0x7f050070;
		public static final int compat_control_corner_material = 0x7f050057;
		public static final int notification_subtext_size = 0x7f050075;
		public static final int notification_action_text_size = 0x7f05006a;
		
		private dimen() {}
	}
}
