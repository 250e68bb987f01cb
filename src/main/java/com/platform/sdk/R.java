package com.platform.sdk;

public final class R {

	/*for string*/
    public static final class string {
    	/*for app*/
        public static final int app_name = 0x7f040000;
        public static final int hello_world = 0x7f040001;
        
        
    }
    
    public static final class mipmap {
    	/*for app*/
        public static final int ic_launcher = 0x7f060000;
    }
    
    public static final class layout {
    	/*for appple*/
        public static final int main = 0x7f030000;
        public static final int platform_sdk_demo = 0x7f030001;
        
        /*for 渠道平台提供显示框架*/
        public static final int sdk_framework_channel_float_close = 0x7f030002;
        public static final int sdk_framework_channel_float_open = 0x7f030003;
        public static final int sdk_framework_channel_window = 0x7f030004;
        
    }
    
    public static final class id {   
    	/*APPLE 布局*/
        public static final int layout_main = 0x7f050000;  
        public static final int lbl_callback_message = 0x7f050002; // 显示CALLBACK消息
        public static final int wv_oauth = 0x7f050001;             // WebView 
        
        /*渠道*/
        public static final int sdk_framework_channel_float_close_layout = 0x7f050006;              //  浮动窗体最小化布局
        public static final int sdk_framework_channel_float_open_layout   = 0x7f050007; 			//  浮动窗体 弹出布局
        public static final int sdk_framework_channel_float_back        = 0x7f05000a; 				//  渠道SDK平台窗口顶部 - 返回按钮图标
        public static final int sdk_framework_channel_float_logout    = 0x7f050008; 				//  渠道SDK 浮动窗体上 - 退出游戏图标
        public static final int sdk_framework_channel_float_usercenter = 0x7f050009; 				//  渠道SDK 浮动窗体上 - 游戏中心图标
        
        public static final int btn_bussines_login = 0x7f050003;                                    //  点击第一个按钮：业务登陆中心控制器
        public static final int btn_data_entergame = 0x7f050004;                                    //  点击第二个按钮：进入游戏统计
        public static final int exp_lv_function_tree = 0x7f050005;                                  // Expand  Tree  Menu  -- 所有模块的树形结构集合
        
        public static final int sdk_channel_window_navbar = 0x7f05000b;                             //  Window 框：头部容器 
        public static final int sdk_channel_window_backbtn = 0x7f05000c;                            //  Window 框：头部容器 上-返回图标
        public static final int sdk_channel_window_title = 0x7f05000d;                              //  Window 框：头部 标题
        public static final int sdk_channel_window_info_container = 0x7f05000e;
        public static final int sdk_channel_window_info_1 = 0x7f05000f;
        public static final int sdk_channel_window_info_2 = 0x7f050010;
        public static final int sdk_channel_window_info_3 = 0x7f050011;
        public static final int sdk_channel_window_info_4 = 0x7f050012;
        
        public static final int sdk_channel_button_container1 = 0x7f050013;                         //  Window 框：按钮容器
        
        public static final int sdk_channel_dialog_positive = 0x7f050014;   
        public static final int sdk_channel_dialog_positive_2 = 0x7f050015;
        public static final int sdk_channel_dialog_negative = 0x7f050016;
        
        public static final int response_message = 0x7f050017;									    // 显示响应消息
        
        public static final int doGetOrderInfo = 0x7f050018; 
        

    }
    
    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        
        /* for 渠道平台 框架布局  */
        public static final int sdk_channel_back = 0x7f020001;
        public static final int sdk_channel_back_white = 0x7f020002;
        public static final int sdk_channel_logo = 0x7f020003;
        public static final int sdk_channel_usercenter = 0x7f020004;
        public static final int data = 0x7f020005;
        
    }

    public static final class attr {
    	
    }
    
}
