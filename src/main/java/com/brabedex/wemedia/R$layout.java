/*
 * Holds one int constant per layout resource, each an Android resource ID of the kind that
 * setContentView and LayoutInflater.inflate accept to choose a layout. Every value has the form
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x03 shared by all fields here, and a 16-bit entry
 * index. The indices run from 0x0000 to 0x0130 without gaps, one per field, which gives 305
 * layouts. No state is held and no call order matters, because the constants are only read.
 */
package com.brabedex.wemedia;

/**
 * Declared final so it cannot be subclassed; the fields are static, so callers reach them through
 * the class name and need no instance.
 */
public final class R$layout {
    /**
     * Entry index 0: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000. Android
     * resolves the whole int against the app's compiled resource table. A value edited by hand
     * therefore no longer names the layout its field suggests; it may name a different layout, or
     * none, in which case inflation throws Resources.NotFoundException.
     */
    public static final int action_item_horizontal=0x7f030000;
    /**
     * Each field is a static final int set from a literal, so javac copies the value into every
     * class that reads it. A change made here has no effect on those classes until they are
     * recompiled too.
     */
    public static final int action_item_vertical=0x7f030001;
    public static final int activity_about_us=0x7f030002;
    public static final int activity_app_recommend=0x7f030003;
    public static final int activity_chat=0x7f030004;
    public static final int activity_comments=0x7f030005;
    public static final int activity_date_details=0x7f030006;
    public static final int activity_feedback_idea=0x7f030007;
    /**
     * A second layout with find_pwd in its name, personal_center_activity_find_pwd at 0x7f0300ba,
     * is a separate resource with its own ID, so code must use the field for the layout it
     * actually wants.
     */
    public static final int activity_find_pwd=0x7f030008;
    public static final int activity_girls_rank=0x7f030009;
    /**
     * The entry digits run through a to f: 0x7f03000a is entry 10, directly after entry 9 above,
     * so neighbouring fields still differ by exactly one.
     */
    public static final int activity_group_top_layout=0x7f03000a;
    public static final int activity_guide=0x7f03000b;
    public static final int activity_image_bucket=0x7f03000c;
    public static final int activity_image_grid=0x7f03000d;
    public static final int activity_login=0x7f03000e;
    /**
     * The menu constants also have a field named activity_main, valued 0x7f0b0001. The type byte,
     * 0x03 here and 0x0b there, keeps the two IDs apart, so passing this value where a menu ID is
     * expected points at a layout resource rather than a menu.
     */
    public static final int activity_main=0x7f03000f;
    /**
     * Entry 0x10 is decimal 16, the first index that uses the second hex digit of the entry part.
     */
    public static final int activity_main_home=0x7f030010;
    public static final int activity_main_tab=0x7f030011;
    public static final int activity_main_tab_media=0x7f030012;
    public static final int activity_main_tab_more=0x7f030013;
    public static final int activity_main_tab_news=0x7f030014;
    public static final int activity_main_tab_rank=0x7f030015;
    public static final int activity_main_tab_square=0x7f030016;
    public static final int activity_main_tab_subscription=0x7f030017;
    public static final int activity_main_tucao=0x7f030018;
    public static final int activity_modify_nick=0x7f030019;
    public static final int activity_modify_pwd=0x7f03001a;
    public static final int activity_more_set=0x7f03001b;
    public static final int activity_more_tags=0x7f03001c;
    public static final int activity_more_topics=0x7f03001d;
    public static final int activity_new_top_item=0x7f03001e;
    /**
     * This name spells notfication, and it sorts before activity_notification_reply because 'f'
     * comes before 'i'. That gives 0x1f and then 0x20, and the two are unrelated resources despite
     * the similar names.
     */
    public static final int activity_notfication=0x7f03001f;
    public static final int activity_notification_reply=0x7f030020;
    public static final int activity_personal_center=0x7f030021;
    public static final int activity_personal_modify_email=0x7f030022;
    public static final int activity_personal_modify_phone=0x7f030023;
    public static final int activity_photo=0x7f030024;
    public static final int activity_photo_grade=0x7f030025;
    public static final int activity_private_letter=0x7f030026;
    public static final int activity_read_more=0x7f030027;
    public static final int activity_reader=0x7f030028;
    public static final int activity_reader_share=0x7f030029;
    public static final int activity_recommend_app=0x7f03002a;
    public static final int activity_scene_preview=0x7f03002b;
    public static final int activity_scene_selection=0x7f03002c;
    public static final int activity_select_date=0x7f03002d;
    public static final int activity_selectimg=0x7f03002e;
    public static final int activity_settings=0x7f03002f;
    public static final int activity_shake=0x7f030030;
    public static final int activity_shake_photo_show=0x7f030031;
    public static final int activity_share_weibo=0x7f030032;
    public static final int activity_submit_wechat_account=0x7f030033;
    public static final int activity_subscription_moretags=0x7f030034;
    public static final int activity_test=0x7f030035;
    public static final int activity_top_back_and_title=0x7f030036;
    public static final int activity_top_share_more=0x7f030037;
    public static final int activity_top_tags=0x7f030038;
    public static final int activity_topic=0x7f030039;
    public static final int activity_tucao_comment=0x7f03003a;
    public static final int activity_user_care_medias=0x7f03003b;
    public static final int activity_user_collect_articles=0x7f03003c;
    public static final int activity_user_own_comments=0x7f03003d;
    public static final int activity_user_register=0x7f03003e;
    public static final int activity_videoview_object=0x7f03003f;
    public static final int activity_we_media=0x7f030040;
    public static final int activity_we_media_search=0x7f030041;
    public static final int activity_welcome=0x7f030042;
    public static final int app_recommend_list_item=0x7f030043;
    public static final int chat_listview_head=0x7f030044;
    public static final int chatting_item_msg=0x7f030045;
    public static final int comment_activity_common=0x7f030046;
    public static final int comment_list_item=0x7f030047;
    public static final int common_dialog_layout=0x7f030048;
    public static final int content_activity_image_detail=0x7f030049;
    public static final int content_group_layout=0x7f03004a;
    public static final int content_group_voice_layout=0x7f03004b;
    public static final int contents_activity_segments=0x7f03004c;
    public static final int dialog_share_layout=0x7f03004d;
    /**
     * Field names equal layout file names without the .xml suffix. Android limits those file names
     * to lowercase letters, digits and underscores, which is why every identifier here is in snake
     * case rather than Java camel case.
     */
    public static final int diaobao_component_input_dialog=0x7f03004e;
    public static final int diaobao_component_publish_comment=0x7f03004f;
    public static final int diaobao_component_publish_comment_image=0x7f030050;
    public static final int diaobao_component_relply_load_all=0x7f030051;
    public static final int diaobao_component_relply_praise_view=0x7f030052;
    public static final int diaobao_component_reply=0x7f030053;
    public static final int diaobao_component_reply_adapter=0x7f030054;
    public static final int diaobao_component_reply_hand_type=0x7f030055;
    public static final int drag_sort_box_item=0x7f030056;
    public static final int girls_rank_item=0x7f030057;
    public static final int group_activity_check_articles=0x7f030058;
    public static final int group_activity_class_subs=0x7f030059;
    public static final int group_activity_create=0x7f03005a;
    public static final int group_activity_create_group=0x7f03005b;
    public static final int group_activity_main=0x7f03005c;
    public static final int group_activity_more_circle=0x7f03005d;
    public static final int group_activity_single_one=0x7f03005e;
    public static final int group_adapter_group_card=0x7f03005f;
    public static final int group_adapter_home_popup=0x7f030060;
    public static final int group_adapter_main_page_group=0x7f030061;
    public static final int group_adapter_mainpage_subgroup=0x7f030062;
    public static final int group_adapter_my_circle_item_style=0x7f030063;
    public static final int group_component_circle_top=0x7f030064;
    public static final int group_component_head_viewflow=0x7f030065;
    public static final int group_component_main_info=0x7f030066;
    public static final int group_component_main_page_recommend=0x7f030067;
    public static final int group_component_recommond_groups=0x7f030068;
    public static final int group_contents_item=0x7f030069;
    public static final int group_contents_item_article=0x7f03006a;
    public static final int group_contents_item_subject=0x7f03006b;
    public static final int group_contents_item_video=0x7f03006c;
    public static final int group_contents_item_word=0x7f03006d;
    /**
     * In alphabetical order guide_layout_three (0x6f) comes before guide_layout_two (0x70), so the
     * IDs do not follow the one, two, three sequence. Code that steps through these pages must
     * list the three fields explicitly rather than add 1 to guide_layout_one.
     */
    public static final int guide_layout_one=0x7f03006e;
    public static final int guide_layout_three=0x7f03006f;
    public static final int guide_layout_two=0x7f030070;
    public static final int helper_main_tab_media=0x7f030071;
    public static final int helper_main_tab_news=0x7f030072;
    public static final int helper_reader=0x7f030073;
    public static final int home_head_viewflow=0x7f030074;
    public static final int home_item_attention=0x7f030075;
    public static final int home_item_citcle=0x7f030076;
    public static final int home_item_community=0x7f030077;
    public static final int home_item_photo_cirle=0x7f030078;
    public static final int home_item_pictures=0x7f030079;
    public static final int home_item_subject=0x7f03007a;
    public static final int home_item_video=0x7f03007b;
    public static final int home_item_video_play=0x7f03007c;
    public static final int home_item_voice=0x7f03007d;
    public static final int home_item_word=0x7f03007e;
    public static final int image_detail_fragment=0x7f03007f;
    public static final int image_detail_pager=0x7f030080;
    public static final int item_image_bucket=0x7f030081;
    public static final int item_image_grid=0x7f030082;
    public static final int item_popupwindows=0x7f030083;
    public static final int item_published_grida=0x7f030084;
    public static final int listview_footer=0x7f030085;
    public static final int load_more_footer=0x7f030086;
    public static final int login_dialog=0x7f030087;
    /**
     * A short name sorts ahead of longer names that begin with it: main (0x88) falls after
     * login_dialog (0x87) and before main_list_item (0x89).
     */
    public static final int main=0x7f030088;
    public static final int main_list_item=0x7f030089;
    public static final int main_more_top_tab_bar=0x7f03008a;
    public static final int main_rank_top_tab_bar=0x7f03008b;
    public static final int main_rank_top_tab_item=0x7f03008c;
    public static final int main_scrollview_content=0x7f03008d;
    public static final int main_search_bar=0x7f03008e;
    public static final int main_subscription_top_bar=0x7f03008f;
    public static final int main_tab_bottom_menu_item=0x7f030090;
    public static final int main_tab_more_loginl_space_item=0x7f030091;
    public static final int main_tab_more_personal_space_item=0x7f030092;
    public static final int main_tab_more_personal_space_login_item=0x7f030093;
    public static final int main_tab_news_my_order=0x7f030094;
    public static final int main_top_search_bar=0x7f030095;
    public static final int main_top_tab_bar=0x7f030096;
    public static final int main_top_tab_new_bar=0x7f030097;
    public static final int medias_rank_list_item=0x7f030098;
    public static final int more_tags_list_header=0x7f030099;
    public static final int more_topics_list_item=0x7f03009a;
    /**
     * In this ordering an underscore sorts before a letter, so more_topics_list_item (0x9a)
     * precedes mores_tags_item_list (0x9b).
     */
    public static final int mores_tags_item_list=0x7f03009b;
    public static final int my_comment_list_item=0x7f03009c;
    public static final int news_channel_list_header=0x7f03009d;
    public static final int news_channel_list_item=0x7f03009e;
    public static final int news_channel_picture_list_item=0x7f03009f;
    public static final int news_channel_tutsau_item=0x7f0300a0;
    public static final int news_rank_list_item=0x7f0300a1;
    public static final int notification_item=0x7f0300a2;
    public static final int notification_reply_item=0x7f0300a3;
    public static final int pager_main_tab_media_choose=0x7f0300a4;
    public static final int pager_main_tab_media_common=0x7f0300a5;
    public static final int pager_main_tab_media_common_list_item=0x7f0300a6;
    public static final int pager_main_tab_news_my_order=0x7f0300a7;
    public static final int pager_main_tab_rank_medias=0x7f0300a8;
    public static final int pager_main_tab_rank_news=0x7f0300a9;
    public static final int pager_main_tab_subscription=0x7f0300aa;
    public static final int pager_main_tab_subscription_news=0x7f0300ab;
    public static final int pager_main_tab_subscription_update=0x7f0300ac;
    public static final int pager_news_channel_list_header=0x7f0300ad;
    public static final int pager_subscription_alltags_header=0x7f0300ae;
    public static final int pager_videoview_comment=0x7f0300af;
    public static final int pager_videoview_des=0x7f0300b0;
    public static final int pager_videoview_list=0x7f0300b1;
    public static final int panel_network_unavailable_info=0x7f0300b2;
    public static final int panel_reader_comment=0x7f0300b3;
    public static final int personal_center_activity_bind_account=0x7f0300b4;
    public static final int personal_center_activity_configs=0x7f0300b5;
    public static final int personal_center_activity_diaobao_login=0x7f0300b6;
    public static final int personal_center_activity_dynamic=0x7f0300b7;
    public static final int personal_center_activity_dynamic_0=0x7f0300b8;
    public static final int personal_center_activity_fans=0x7f0300b9;
    public static final int personal_center_activity_find_pwd=0x7f0300ba;
    public static final int personal_center_activity_invite=0x7f0300bb;
    public static final int personal_center_activity_invite_phone_contact=0x7f0300bc;
    public static final int personal_center_activity_invite_weibo_contact=0x7f0300bd;
    public static final int personal_center_activity_login=0x7f0300be;
    public static final int personal_center_activity_main=0x7f0300bf;
    public static final int personal_center_activity_messages=0x7f0300c0;
    public static final int personal_center_activity_modify_nickname=0x7f0300c1;
    public static final int personal_center_activity_modify_password=0x7f0300c2;
    public static final int personal_center_activity_modify_signature=0x7f0300c3;
    public static final int personal_center_activity_notify=0x7f0300c4;
    public static final int personal_center_activity_other_dynamic=0x7f0300c5;
    public static final int personal_center_activity_other_personal_info=0x7f0300c6;
    public static final int personal_center_activity_personal_info=0x7f0300c7;
    public static final int personal_center_activity_phone_regist=0x7f0300c8;
    public static final int personal_center_activity_points=0x7f0300c9;
    public static final int personal_center_activity_regist_guide=0x7f0300ca;
    public static final int personal_center_activity_validate_inivite_code=0x7f0300cb;
    public static final int personal_center_adapter_dynamic=0x7f0300cc;
    public static final int personal_center_adapter_messages=0x7f0300cd;
    public static final int personal_center_adapter_news=0x7f0300ce;
    public static final int personal_center_adapter_notify=0x7f0300cf;
    public static final int personal_center_adapter_send_letter=0x7f0300d0;
    public static final int personal_center_adapter_user_card=0x7f0300d1;
    public static final int personal_center_adapter_weibo_user=0x7f0300d2;
    public static final int personal_center_component_invite_qq=0x7f0300d3;
    public static final int personal_center_component_invite_weichat=0x7f0300d4;
    public static final int personal_center_component_weibo_invite_window=0x7f0300d5;
    public static final int personal_center_fragment_articles=0x7f0300d6;
    public static final int personal_center_fragment_attentions=0x7f0300d7;
    public static final int personal_center_fragment_collects=0x7f0300d8;
    public static final int popup_article_more_handle=0x7f0300d9;
    public static final int popup_down_offline_data=0x7f0300da;
    public static final int popup_groups_panel=0x7f0300db;
    /**
     * popup_horizontal (0xdc) and popup_vertical (0xe8) are not adjacent, since eleven other
     * popup_ layouts sort between them (0xe8 - 0xdc = 12). Code that picks one by orientation must
     * name each field rather than offset from the other.
     */
    public static final int popup_horizontal=0x7f0300dc;
    public static final int popup_info=0x7f0300dd;
    public static final int popup_info_top=0x7f0300de;
    public static final int popup_loading_panel=0x7f0300df;
    public static final int popup_message=0x7f0300e0;
    public static final int popup_play_video=0x7f0300e1;
    public static final int popup_reader_more_panel=0x7f0300e2;
    public static final int popup_result_panel=0x7f0300e3;
    public static final int popup_settings_panel=0x7f0300e4;
    public static final int popup_share_center_panel=0x7f0300e5;
    public static final int popup_share_panel=0x7f0300e6;
    public static final int popup_show_dynamic_type=0x7f0300e7;
    public static final int popup_vertical=0x7f0300e8;
    public static final int popup_waiting_panel=0x7f0300e9;
    public static final int preview_horizontal_scrollview_item=0x7f0300ea;
    public static final int private_letter_item=0x7f0300eb;
    public static final int program_live_play=0x7f0300ec;
    /**
     * pull_to_refresh_head, pull_to_refresh_header and pull_to_refresh_header2 are three distinct
     * layouts with consecutive IDs 0xed, 0xee and 0xef. Choosing the wrong one inflates a
     * different view tree, and findViewById then returns null for child IDs that tree lacks.
     */
    public static final int pull_to_refresh_head=0x7f0300ed;
    public static final int pull_to_refresh_header=0x7f0300ee;
    public static final int pull_to_refresh_header2=0x7f0300ef;
    public static final int reader_share_item=0x7f0300f0;
    public static final int recommend_app_item=0x7f0300f1;
    public static final int resumable=0x7f0300f2;
    public static final int search_activity_article_search=0x7f0300f3;
    public static final int search_activity_group_search=0x7f0300f4;
    public static final int search_component_article_recommend_adapter=0x7f0300f5;
    public static final int search_component_search_text=0x7f0300f6;
    public static final int selection_drag_layer=0x7f0300f7;
    public static final int settings_list_item=0x7f0300f8;
    public static final int simple_style_dividers=0x7f0300f9;
    public static final int spinner_dropdown_item=0x7f0300fa;
    public static final int square_gv_item=0x7f0300fb;
    public static final int square_ranking_activity=0x7f0300fc;
    public static final int square_ranking_group_card=0x7f0300fd;
    public static final int square_ranking_group_list=0x7f0300fe;
    /**
     * Entry 0xff (255) is the largest index that fits in one byte. The next field is 0x7f030100
     * (256), which shows that the entry part is a full 16 bits, so type 0x03 has room for up to
     * 65536 layouts.
     */
    public static final int square_ranking_item_subject=0x7f0300ff;
    public static final int square_ranking_topic_list=0x7f030100;
    public static final int square_ranking_user_card=0x7f030101;
    public static final int square_ranking_user_list=0x7f030102;
    public static final int sub_main_top_bar=0x7f030103;
    public static final int sub_main_top_bar_with_action=0x7f030104;
    public static final int subscription_head_item=0x7f030105;
    public static final int subscription_new_head=0x7f030106;
    public static final int subscription_new_list_item=0x7f030107;
    public static final int subscription_newgv_item=0x7f030108;
    public static final int subscription_recommend_list_item=0x7f030109;
    public static final int subscription_recommendgv_item=0x7f03010a;
    public static final int subscription_search_entry_item=0x7f03010b;
    public static final int subscription_user_tags_item=0x7f03010c;
    public static final int test_list_item=0x7f03010d;
    public static final int toolbar_comment=0x7f03010e;
    public static final int toolbar_main_add_photo=0x7f03010f;
    public static final int toolbar_my_comment=0x7f030110;
    public static final int toolbar_reader_bottom=0x7f030111;
    public static final int toolbar_scene_preview_bottom=0x7f030112;
    public static final int toolbar_scene_selection=0x7f030113;
    public static final int toolbar_settings=0x7f030114;
    public static final int toolbar_sub_settings=0x7f030115;
    public static final int toolbar_submit_wechat_account=0x7f030116;
    public static final int toolbar_third_settings=0x7f030117;
    public static final int topic_article_list_header=0x7f030118;
    public static final int topic_article_list_item=0x7f030119;
    public static final int topic_tagarticle_list_header=0x7f03011a;
    public static final int tu_comment_list_item=0x7f03011b;
    public static final int tucao_comment_header=0x7f03011c;
    public static final int ugc_activity_main=0x7f03011d;
    public static final int ugc_activity_photo_group=0x7f03011e;
    public static final int ugc_activity_single_layout=0x7f03011f;
    public static final int ugc_activity_single_topic=0x7f030120;
    public static final int ugc_activity_topic=0x7f030121;
    public static final int ugc_adapter_content=0x7f030122;
    public static final int ugc_adapter_group=0x7f030123;
    public static final int ugc_adapter_images=0x7f030124;
    public static final int ugc_new_activity_main=0x7f030125;
    public static final int update_dialog=0x7f030126;
    public static final int video_list_item=0x7f030127;
    public static final int video_middle_tab_new_bar=0x7f030128;
    public static final int video_view_controller=0x7f030129;
    public static final int wait_dialog=0x7f03012a;
    public static final int we_media_info_header=0x7f03012b;
    public static final int we_media_list_item=0x7f03012c;
    public static final int webview=0x7f03012d;
    public static final int window_audio_record=0x7f03012e;
    public static final int xlistview_footer=0x7f03012f;
    /**
     * 0x7f030130 is entry 304, the highest here; counting from entry 0 gives 305 IDs, which
     * matches the 305 fields. Android resource IDs are not stable between builds of a resource
     * set, so these numbers should not be saved to files or preferences and later read back as
     * layout references.
     */
    public static final int xlistview_header=0x7f030130;
}
