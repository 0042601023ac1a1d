/*
 * Integer command codes for TV platform operations, held as compile-time constants in a class with
 * no methods and no state. The fourth hex digit from the right picks a block of 0x1000 codes. The
 * blocks are picture 0x1000, audio 0x2000, 3D 0x3000, PC settings 0x4000, CEC 0x5000, channel
 * 0x6000, source 0x7000, system 0x8000, factory 0x9000 and HDMI TX 0xA000. Service and customer
 * init codes sit below 0x1000, and one extra base sits at 0xF100. Within each numbered block the
 * named codes start at the low end, and a customer base sits at offset 0x800. The upper half of
 * each block holds no other constant.
 */
package com.selnelor.android.tvapi.constant;

/**
 * The class is abstract, so it cannot be instantiated with new, and it declares no members other
 * than int constants. Each value is a compile-time constant, so it can serve as a switch case
 * label, and it is copied into classes built against it. Changing a number here therefore leaves
 * already built callers on the old number until they are rebuilt. Two names given one value would
 * make a switch over both fail to compile. Declaration order often differs from numeric order, so
 * find the next free value by scanning the values of the whole block, not by copying the last
 * line.
 */
public abstract class EnumSystemCmd
{
	/**
	 * The literal has seven hex digits but is simply zero. The init and deinit codes differ only
	 * in the low bit (0 and 1), and so do the customer pair below (0x10 and 0x11). All four shift
	 * right by 12 to 0, which keeps them out of every numbered block.
	 */
	public static final int CMD_SERVICE_INIT		= 0x0000000;
	public static final int CMD_SERVICE_DEINIT	= 0x00000001;
	
	/**
	 * 0x10 is 16 and 0x11 is 17, which leaves 2 through 15 free below this pair. 0x10 | 1 gives
	 * 0x11, the deinit partner.
	 */
	public static final int CMD_CUSTOMER_INIT		= 0x00000010;
	public static final int CMD_CUSTOMER_DEINIT	= 0x00000011;
	
	//platformtvapi_pcsetting.h 
	public static final int CMD_PCSETTING_PCAUTOADJUST	= 0x00004000;
	/**
	 * After the auto-adjust code at 0x4000, setters take odd values and getters the next even
	 * value. For example, SETCLOCK is 0x4005 and GETCLOCK is 0x4006. This is the reverse of the
	 * picture block's parity. The nine named codes fill 0x4000 to 0x4008 with no gap.
	 */
	public static final int CMD_PCSETTING_SETHPOSITION						= 0x00004001;
	public static final int CMD_PCSETTING_GETHPOSITION						= 0x00004002;
	public static final int CMD_PCSETTING_SETVPOSITION						= 0x00004003;
	public static final int CMD_PCSETTING_GETVPOSITION						= 0x00004004;
	public static final int CMD_PCSETTING_SETCLOCK							= 0x00004005;
	public static final int CMD_PCSETTING_GETCLOCK							= 0x00004006;
	public static final int CMD_PCSETTING_SETPHASE							= 0x00004007;
	public static final int CMD_PCSETTING_GETPHASE							= 0x00004008;

	/**
	 * 0x4800 is 0x4000 + 0x800. The values 0x4009 through 0x47FF, 0x4800 - 0x4009 = 0x7F7 = 2039
	 * of them, hold no constant here. The base leaves 0x4800 through 0x4FFF before 0x5000, which
	 * is the first CEC code.
	 */
	public static final int CMD_PCSETTING_CUSTOMER_BASE  					= 0x00004800;	//用于客户做扩展接口及其自身实现来使用
	
	// platformtvapi_picture.h 
	public static final int CMD_PICTURE_SETPICTUREMODE						= 0x00001000;
	/**
	 * From 0x1000 through 0x1035 every setter is even and its getter is the setter plus one. For
	 * example, SETBRIGHTNESS is 0x1002 and GETBRIGHTNESS is 0x1003, so within that span setting
	 * the low bit turns a set code into its get code. That rule stops at 0x1036, where a lone
	 * query shifts later pairs.
	 */
	public static final int CMD_PICTURE_GETPICTUREMODE						= 0x00001001;

	public static final int CMD_PICTURE_SETBRIGHTNESS						= 0x00001002;
	public static final int CMD_PICTURE_GETBRIGHTNESS						= 0x00001003;

	public static final int CMD_PICTURE_SETCONTRAST 						= 0x00001004;
	public static final int CMD_PICTURE_GETCONTRAST 						= 0x00001005;

	public static final int CMD_PICTURE_SETSATURATION						= 0x00001006;
	public static final int CMD_PICTURE_GETSATURATION						= 0x00001007;

	public static final int CMD_PICTURE_SETSHARPNESS						= 0x00001008;
	public static final int CMD_PICTURE_GETSHARPNESS						= 0x00001009;

	public static final int CMD_PICTURE_SETHUE								= 0x0000100a;
	public static final int CMD_PICTURE_GETHUE								= 0x0000100b;

	public static final int CMD_PICTURE_SETBACKLIGHT						= 0x0000100c;
	public static final int CMD_PICTURE_GETBACKLIGHT						= 0x0000100d;

	public static final int CMD_PICTURE_SETBACKLIGHTENABLE					= 0x0000100e;
	public static final int CMD_PICTURE_GETBACKLIGHTENABLE					= 0x0000100f;

	public static final int CMD_PICTURE_SETCOLORTEMP						= 0x00001010;
	public static final int CMD_PICTURE_GETCOLORTEMP						= 0x00001011;

	public static final int CMD_PICTURE_SETCOLORTEMPDATA					= 0x00001012;
	public static final int CMD_PICTURE_GETCOLORTEMPDATA					= 0x00001013;

	public static final int CMD_PICTURE_SETCOLORSYSTEM						= 0x00001014;
	public static final int CMD_PICTURE_GETCOLORSYSTEM						= 0x00001015;

	public static final int CMD_PICTURE_SETCOLORGAIN						= 0x00001016;
	public static final int CMD_PICTURE_GETCOLORGAIN						= 0x00001017;

	public static final int CMD_PICTURE_SETFILMMODE							= 0x00001018;
	public static final int CMD_PICTURE_GETFILMMODE							= 0x00001019;

	public static final int CMD_PICTURE_SETDEBLOCKING						= 0x0000101a;
	public static final int CMD_PICTURE_GETDEBLOCKING						= 0x0000101b;

	public static final int CMD_PICTURE_SETDERINGING						= 0x0000101c;
	public static final int CMD_PICTURE_GETDERINGING						= 0x0000101d;

	public static final int CMD_PICTURE_SETFLESHTONE						= 0x0000101e;
	public static final int CMD_PICTURE_GETFLESHTONE						= 0x0000101f;

	public static final int CMD_PICTURE_SETNR								= 0x00001020;
	public static final int CMD_PICTURE_GETNR								= 0x00001021;

	/**
	 * No constant takes 0x1022 or 0x1023. After GETNR at 0x1021 the next pair starts at 0x1024, so
	 * the even-setter pattern carries on unchanged through 0x1035.
	 */
	public static final int CMD_PICTURE_SETMEMCLEVEL						= 0x00001024;
	public static final int CMD_PICTURE_GETMEMCLEVEL						= 0x00001025;

	public static final int CMD_PICTURE_SETDCIENABLE						= 0x00001026;
	public static final int CMD_PICTURE_GETDCIENABLE						= 0x00001027;

	public static final int CMD_PICTURE_SETDYNAMICBLENABLE					= 0x00001028;
	public static final int CMD_PICTURE_GETDYNAMICBLENABLE					= 0x00001029;

	public static final int CMD_PICTURE_SETBLEXTENDENABLE					= 0x0000102a;
	public static final int CMD_PICTURE_GETBLEXTENDENABLE					= 0x0000102b;

	public static final int CMD_PICTURE_SETDEMOMODE							= 0x0000102c;
	public static final int CMD_PICTURE_GETDEMOMODE							= 0x0000102d;
	
	public static final int CMD_PICTURE_SETOVERSCANENABLE					= 0x0000102e;
	public static final int CMD_PICTURE_GETOVERSCANENABLE					= 0x0000102f;

	public static final int CMD_PICTURE_SETGAMEMODEENABLE					= 0x00001030;
	public static final int CMD_PICTURE_GETGAMEMODEENABLE					= 0x00001031;

	public static final int CMD_PICTURE_SETPCMODE							= 0x00001032;
	public static final int CMD_PICTURE_GETPCMODE							= 0x00001033;

	public static final int CMD_PICTURE_SETASPECT							= 0x00001034;
	public static final int CMD_PICTURE_GETASPECT							= 0x00001035;

	/**
	 * This query has no matching setter and takes the even value 0x1036. The pairs after it start
	 * on odd values instead: SETFREEZE is 0x1037 with GETFREEZE 0x1038, and the HDMI colour range
	 * pair is 0x1039 and 0x103a.
	 */
	public static final int CMD_PICTURE_GETAVAILASPECT						= 0x00001036;

	public static final int CMD_PICTURE_SETFREEZE							= 0x00001037;
	public static final int CMD_PICTURE_GETFREEZE							= 0x00001038;

	public static final int CMD_PICTURE_SETHDMICOLORRANGE					= 0x00001039;
	public static final int CMD_PICTURE_GETHDMICOLORRANGE					= 0x0000103a;

	/**
	 * The codes from 0x103b to 0x103e are four queries in a row with no setters. After them,
	 * 0x103f is taken by the matrix backlight setter, not by one of these.
	 */
	public static final int CMD_PICTURE_GETLSADCCHANNELVALUE				= 0x0000103b;

	public static final int CMD_PICTURE_GETBRIGHTNESSHISTOGRAM				= 0x0000103c;

	public static final int CMD_PICTURE_GETPIXNUMDISTR						= 0x0000103d;

	public static final int CMD_PICTURE_GETAVRBRIGHTNESS					= 0x0000103e;	//读AvrBri的值和对应索引的元素

	public static final int CMD_PICTURE_GETMATRIXBACKLIGHT					= 0x00001040;	// 背光建模整体参数的初始化和发送
	/**
	 * This setter is declared after its getter but has the lower value, 0x103f against 0x1040. The
	 * getter's trailing comment sits on the line declared first.
	 */
	public static final int CMD_PICTURE_SETMATRIXBACKLIGHT					= 0x0000103f;

	/**
	 * This pair and the scope pair fill 0x1041 to 0x1044 with odd setters and even getters. The
	 * blank lines between a setter and its getter have no effect on the values.
	 */
	public static final int CMD_PICTURE_SETSRLEVEL							= 0x00001041;

	public static final int CMD_PICTURE_GETSRLEVEL							= 0x00001042;

	public static final int CMD_PICTURE_SETSCOPE							= 0x00001043;

	public static final int CMD_PICTURE_GETSCOPE							= 0x00001044;

	/**
	 * The HDR codes fill 0x1045 to 0x104a without a gap. They run fix-mode set and get, then the
	 * info and type queries, then enable set at 0x1049 and get at 0x104a.
	 */
	public static final int CMD_PICTURE_SETHDRFIXMODE                          	= 0x00001045;
	public static final int CMD_PICTURE_GETHDRFIXMODE                          	= 0x00001046;

	public static final int CMD_PICTURE_GETHDRINFO                             	= 0x00001047;
	public static final int CMD_PICTURE_GETHDRTYPE                             	= 0x00001048;

	public static final int CMD_PICTURE_SETHDRENABLE                           	= 0x00001049;

	public static final int CMD_PICTURE_GETHDRENABLE                           	= 0x0000104a;

	/**
	 * 0x104b and 0x104c are two separate setters with no getters in this class, so neither one has
	 * a read-back partner at the next value.
	 */
	public static final int CMD_PICTURE_SETCAPTUREEN                           	= 0x0000104b;
	public static final int CMD_PICTURE_SETCAPTURE                             	= 0x0000104c;

	public static final int CMD_PICTURE_SETPIXELPICTURE                        	= 0x0000104d;

	public static final int CMD_PICTURE_SETPQMODULE                            	= 0x0000104e;

	public static final int CMD_PICTURE_GETPQMODULE                            	= 0x0000104f;

	public static final int CMD_PICTURE_GETREALCLRSYS                          	= 0x00001050;

	public static final int CMD_PICTURE_GETDIMSTRENGTHINFO                     	= 0x00001051;
	public static final int CMD_PICTURE_SETDIMSTRENGTHLEVEL              		= 0x00001052;
	public static final int CMD_PICTURE_GETDIMSTRENGTHLEVEL             		= 0x00001053;

	public static final int CMD_PICTURE_SETLOCALDIMMINGENABLE                  	= 0x00001054;
	public static final int CMD_PICTURE_GETLOCALDIMMINGENABLE      				= 0x00001055;

	public static final int CMD_PICTURE_SETLOCALDIMMINGDEMOMODE                	= 0x00001056;
	public static final int CMD_PICTURE_GETLOCALDIMMINGDEMOMODE                	= 0x00001057;

	public static final int CMD_PICTURE_GETLOCALDIMMINGDATA                    	= 0x00001058;

	public static final int CMD_PICTURE_SETINPUTCSCTYPE                        	= 0x00001059;
	public static final int CMD_PICTURE_GETPIXELRGBINFO                        	= 0x0000105a;
	public static final int CMD_PICTURE_SETMEMCDELAY			          		= 0x0000105b;	//memc延迟设置
	public static final int CMD_PICTURE_GETMEMCDELAY	              			= 0x0000105c;	//memc延迟查询
	public static final int CMD_PICTURE_SETAMBILIGHT                           	= 0x0000105d;
	public static final int CMD_PICTURE_GETAMBILIGHT                           	= 0x0000105e;
	/**
	 * This query is 0x1061 but is declared ahead of 0x105f and 0x1060. So 0x105f through 0x1061
	 * are all taken, and the next free value after the OD codes is 0x106a, not a value near this
	 * line.
	 */
	public static final int CMD_PICTURE_GETMICRODIMDATA                        	= 0x00001061;
	public static final int CMD_PICTURE_GETREGIONAVRRGB                        	= 0x0000105f;
	public static final int CMD_PICTURE_SETDISPLAYOFFSET                   		= 0x00001060;	//设置offset值
	public static final int CMD_PICTURE_SETWSSENABLE              				= 0x00001062;	//wss打开
	public static final int CMD_PICTURE_GETWSSENABLE              				= 0x00001063;	//wss查询

	/**
	 * These three codes, 0x1064 to 0x1066, are distinct from SETAMBILIGHT 0x105d, GETAMBILIGHT
	 * 0x105e and GETREGIONAVRRGB 0x105f. A caller has to pick the variant explicitly, because no
	 * arithmetic links the two groups.
	 */
	public static final int CMD_PICTURE_SETEUROPEAMBILIGHT                     	= 0x00001064;
	public static final int CMD_PICTURE_GETEUROPEAMBILIGHT                     	= 0x00001065;
	public static final int CMD_PICTURE_GETEUROPEREGIONAVRRGB                  	= 0x00001066;

	public static final int CMD_PICTURE_SETODENABLE		          				= 0x00001067;	//使能od
	public static final int CMD_PICTURE_GETODENABLE	              				= 0x00001068;	//查询目前od是否为使能

	public static final int CMD_PICTURE_GETHISTGRAM				    			= 0x00001069;	//查询直方图

	/**
	 * The four codes at 0x1070 to 0x1073 are declared starting from the highest pair. No constant
	 * here takes 0x106a through 0x106f, which lie between the histogram query at 0x1069 and the
	 * curve query at 0x1070.
	 */
	public static final int CMD_PICTURE_SETHDR10PLUSENABLE				    	= 0x00001072;	// set hdr10plus on/off
	public static final int CMD_PICTURE_GETHDR10PLUSENABLE				    	= 0x00001073;	// get hdr10plus on/off
	public static final int CMD_PICTURE_GETDYNAMICVURVEDATA				    	= 0x00001071;	// get hdr10plus data
	public static final int CMD_PICTURE_GETDCIHEBSCURVE				    		= 0x00001070;	// get DCI Curve


	/**
	 * The highest named picture code is 0x1073. Counting up from this base, 0x1800 + 0x7FF =
	 * 0x1FFF still shifts right by 12 to 1. An offset of 0x800 would give 0x2000, which equals
	 * CMD_AUDIO_SETSOUNDMODE.
	 */
	public static final int CMD_PICTURE_CUSTOMER_BASE  					= 0x00001800;	//用于客户做扩展接口及其自身实现来使用
    
    //platformtvapi_3d.h 

    public static final int CMD_3D_SET3DMODE     		   						 = 0x00003000;
    /**
     * Set codes are even and get codes odd from 0x3000 through 0x3009. The status query at 0x300a
     * has no setter, so the block uses eleven consecutive values.
     */
    public static final int CMD_3D_GET3DMODE     		   						 = 0x00003001;
    /**
     * Here the getter is declared first, but the setter holds the lower value: 0x3002 against
     * 0x3003. The depth and view pairs below follow the same layout.
     */
    public static final int CMD_3D_GETSWITCHLR          						 = 0x00003003;
    public static final int CMD_3D_SETSWITCHLR                                   = 0x00003002;

    public static final int CMD_3D_GETDEPTH                                      = 0x00003005;
    public static final int CMD_3D_SETDEPTH                                      = 0x00003004;
    
    public static final int CMD_3D_GETVIEW                                       = 0x00003007;
    public static final int CMD_3D_SETVIEW                                       = 0x00003006;
    
    public static final int CMD_3D_SET3DTO2D                                     = 0x00003008;
    public static final int CMD_3D_GET3DTO2D                                     = 0x00003009;
    
    public static final int CMD_3D_GET3DSTATUS                                   = 0x0000300a;


    
    /**
     * 0x3800 shifts right by 12 to 3, so it stays in the 3D block. The values from 0x300b up to
     * 0x37FF hold no constant here.
     */
    public static final int CMD_3D_CUSTOMER_BASE  					= 0x00003800;	//用于客户做扩展接口及其自身实现来使用
    
    //platformtvapi_system.h 
    public static final int CMD_SYSTEM_RESTOREDEFAULT             			= 0x00008000;

    /**
     * The system block runs from the restore code at 0x8000 up to 0x8036. The matching getter
     * 0x8002 is declared further down rather than next to this setter. This setter is odd and its
     * getter even, and most system pairs below keep that parity.
     */
    public static final int CMD_SYSTEM_SETSCREENBLUE                        = 0x00008001;

    public static final int CMD_SYSTEM_SHUTDOWN                             = 0x00008003;
    public static final int CMD_SYSTEM_SUSPEND                              = 0x00008004;
    public static final int CMD_SYSTEM_RESUME                               = 0x00008005;
    public static final int CMD_SYSTEM_SETPOWERONPANEL                      = 0x00008006;
    public static final int CMD_SYSTEM_GETPOWERONPANEL                      = 0x00008007;

    public static final int CMD_SYSTEM_SETLSADCKEY                          = 0x00008008;
    public static final int CMD_SYSTEM_GETLSADCKEY                          = 0x00008009;
    
    public static final int CMD_SYSTEM_GETSCREENBLUE                            = 0x00008002;

    
    /**
     * These two neighbours are separate operations, not a pair. The boot version query takes
     * 0x800a and the panel output rate setter takes 0x800b, so neither has a partner in the block.
     */
    public static final int CMD_SYSTEM_SETPANELFIXOUTRATE                   = 0x0000800b;
    public static final int CMD_SYSTEM_GETBOOTVERSION                       = 0x0000800a;

    /**
     * The resume timer is a setter with no getter here. The EDID type pair then continues with an
     * odd setter at 0x800d and an even getter at 0x800e.
     */
    public static final int CMD_SYSTEM_SETRESUMETIMER                       = 0x0000800c;
    public static final int CMD_SYSTEM_SETHDMIEDIDTYPE                      = 0x0000800d;
    public static final int CMD_SYSTEM_GETHDMIEDIDTYPE                      = 0x0000800e;
  
    public static final int CMD_SYSTEM_SETCOUNTRY                      		= 0x0000800f;
    public static final int CMD_SYSTEM_GETCOUNTRY                      		= 0x00008010;
    /**
     * The lock query at 0x8012 is declared before the wakeup query at 0x8011. Both are queries
     * only, and the lock-enable pair below restarts the odd-setter pattern at 0x8013.
     */
    public static final int CMD_SYSTEM_GETCURRENTLOCK                      	= 0x00008012;
    public static final int CMD_SYSTEM_GETWAKEUP                      		= 0x00008011;
    
    
    public static final int CMD_SYSTEM_SETLOCKENABLE                        = 0x00008013;
    public static final int CMD_SYSTEM_GETLOCKENABLE                        = 0x00008014;
    
    public static final int CMD_SYSTEM_SETLOCKPWD                        	= 0x00008015;
    public static final int CMD_SYSTEM_GETLOCKPWD                        	= 0x00008016;
    
    public static final int CMD_SYSTEM_SETLOCKSRCENABLE                     = 0x00008017;
    public static final int CMD_SYSTEM_GETLOCKSRCENABLE                     = 0x00008018;
    
    public static final int CMD_SYSTEM_SETLOCKPARENT                        = 0x00008019;
    public static final int CMD_SYSTEM_GETLOCKPARENT                        = 0x0000801a;
    
    public static final int CMD_SYSTEM_SETLOCKPARENTUNRATING                = 0x0000801b;
    public static final int CMD_SYSTEM_GETLOCKPARENTUNRATING                = 0x0000801c;
    
    
    /**
     * Three separate restore codes, 0x801d to 0x801f, sit apart from the general restore at
     * 0x8000. Each is a single command with no paired query.
     */
    public static final int CMD_SYSTEM_RESTOREPIC                           = 0x0000801d;
    public static final int CMD_SYSTEM_RESTOREAUD                           = 0x0000801e;
    public static final int CMD_SYSTEM_RESTORESYS                           = 0x0000801f;
    
    public static final int CMD_SYSTEM_SETEEPROMDATA                        = 0x00008020;
    public static final int CMD_SYSTEM_GETEEPROMDATA                        = 0x00008021;
    
    public static final int CMD_SYSTEM_SETAPSTANDBY                         = 0x00008022;
    public static final int CMD_SYSTEM_GETAPSTANDBY                         = 0x00008023;
    
    public static final int CMD_SYSTEM_SETPRINTLEVEL                        = 0x00008024;
    public static final int CMD_SYSTEM_GETPRINTLEVEL                        = 0x00008025;
    /**
     * The chip capability query takes 0x8026 with no setter. The wakeup-enable pair after it has
     * its getter at 0x8027 and its setter at 0x8028, even though the setter is declared first.
     */
    public static final int CMD_SYSTEM_GETCHIPCAP                           = 0x00008026;

    public static final int CMD_SYSTEM_SETWAKEUPENABLE						= 0x00008028;
    public static final int CMD_SYSTEM_GETWAKEUPENABLE						= 0x00008027;
    /**
     * This setter has no getter and takes 0x8029. The power-save pair follows with an even setter
     * at 0x802a and an odd getter at 0x802b.
     */
    public static final int CMD_SYSTEM_SETNOSIGNALSUSPEND					= 0x00008029;
    public static final int CMD_SYSTEM_SETPOWERSAVEMODE						= 0x0000802a;
    public static final int CMD_SYSTEM_GETPOWERSAVEMODE						= 0x0000802b;
    public static final int CMD_SYSTEM_SETTVSYSTEM							= 0x0000802c;
    public static final int CMD_SYSTEM_GETTVSYSTEM							= 0x0000802d;

    /**
     * No constant takes 0x802e. The TV system pair ends at 0x802d, and the EPG pair starts at
     * 0x802f with an odd setter and an even getter, like the pairs after it up to 0x8034.
     */
    public static final int CMD_SYSTEM_SETEPGENABLE							= 0x0000802f;
    public static final int CMD_SYSTEM_GETEPGENABLE							= 0x00008030;
    public static final int CMD_SYSTEM_SETAUTOUPDATEPROGENABLE				= 0x00008031;
    public static final int CMD_SYSTEM_GETAUTOUPDATEPROGENABLE				= 0x00008032;
    public static final int CMD_SYSTEM_SETDTVLOCKENABLE						= 0x00008033;
    public static final int CMD_SYSTEM_GETDTVLOCKENABLE						= 0x00008034;
    /**
     * 0x8035 and 0x8036 are setters with no getters, and they are the highest named system codes.
     */
    public static final int CMD_SYSTEM_SETPVRLEDENABLE						= 0x00008035;
    public static final int CMD_SYSTEM_SETWAKEUPTIMEOUTBG					= 0x00008036;
    
    /**
     * The named system codes end at 0x8036. So 0x8037 through 0x87FF, 0x800 - 0x37 = 1993 values,
     * hold no constant here.
     */
    public static final int CMD_SYSTEM_CUSTOMER_BASE  						= 0x00008800;	//用于客户做扩展接口及其自身实现来使用


    //platformtvapi_channel.h 
    public static final int CMD_CHANNEL_GETMAXTUNERFREQ                 	= 0x00006000;
    /**
     * Every value from 0x6000 through 0x6036 is taken, 55 codes in all, and they are declared in
     * ascending order. The next standard channel code would therefore be 0x6037.
     */
    public static final int CMD_CHANNEL_GETMINTUNERFREQ                     = 0x00006001;
    public static final int CMD_CHANNEL_AUTOSCANBYFULLBAND                  = 0x00006002;
    public static final int CMD_CHANNEL_AUTOSCANBYSPECIFEDBAND         		= 0x00006003;
    public static final int CMD_CHANNEL_MANUALSCANBYSPECIFEDBAND            = 0x00006004;
    public static final int CMD_CHANNEL_MANUALSCANBYFULLBAND            	= 0x00006005;
    public static final int CMD_CHANNEL_PAUSESCAN                           = 0x00006006;
    public static final int CMD_CHANNEL_RESUMESCAN                          = 0x00006007;
    public static final int CMD_CHANNEL_GETSCANSTATUS                       = 0x00006008;
    public static final int CMD_CHANNEL_GETCURRENTFREQ                      = 0x00006009;
    public static final int CMD_CHANNEL_ENDMANNUALSCAN                      = 0x0000600a;
    public static final int CMD_CHANNEL_EXITSCAN                            = 0x0000600b;
    public static final int CMD_CHANNEL_FINETUNE                            = 0x0000600c;
    
    public static final int CMD_CHANNEL_SETAFT			                    = 0x0000600d;
    public static final int CMD_CHANNEL_GETAFT			                    = 0x0000600e;
    public static final int CMD_CHANNEL_GETPROGLIST                         = 0x0000600f;


    public static final int CMD_CHANNEL_GETCURPROGNUMBER                    = 0x00006010;
    public static final int CMD_CHANNEL_GETPROGIINFO                        = 0x00006011;
    public static final int CMD_CHANNEL_GETAVAILPROGCOUNT                   = 0x00006012;
    /**
     * From here the setters are odd and the getters even: switch mode is 0x6013 and 0x6014, and
     * colour system is 0x601a and 0x601b. Single commands such as SELECTPROG, PROGUP and PROGDOWN
     * fill the values between pairs.
     */
    public static final int CMD_CHANNEL_SETCHNSWITCHMODE                    = 0x00006013;
    public static final int CMD_CHANNEL_GETCHNSWITCHMODE                    = 0x00006014;
    public static final int CMD_CHANNEL_SELECTPROG                          = 0x00006015;
    public static final int CMD_CHANNEL_SELECTPROGDEFAULT                   = 0x00006016;
    public static final int CMD_CHANNEL_PROGRETURN		                    = 0x00006017;
    public static final int CMD_CHANNEL_PROGUP			                    = 0x00006018;
    public static final int CMD_CHANNEL_PROGDOWN			                = 0x00006019;
    public static final int CMD_CHANNEL_SETCOLORSYSTEM                     	= 0x0000601a;
    public static final int CMD_CHANNEL_GETCOLORSYSTEM                      = 0x0000601b;
    public static final int CMD_CHANNEL_SETAUDIOSYSTEM                      = 0x0000601c;
    public static final int CMD_CHANNEL_GETAUDIOSYSTEM                      = 0x0000601d;
    public static final int CMD_CHANNEL_SETMTSMODE							= 0x0000601e;
    public static final int CMD_CHANNEL_GETMTSMODE							= 0x0000601f;

    public static final int CMD_CHANNEL_GETMTSMODELIST						= 0x00006020;
    public static final int CMD_CHANNEL_SETFREQ                     		= 0x00006021;
    public static final int CMD_CHANNEL_GETCURBAND                     		= 0x00006022;
    public static final int CMD_CHANNEL_SETVOLOFFSET						= 0x00006023;
    public static final int CMD_CHANNEL_GETVOLOFFSET						= 0x00006024;
    /**
     * Favourite, delete, skip, rename, swap and clear-all are single commands with no getters.
     * Lock is the only get-and-set pair among them, at 0x6028 and 0x6029.
     */
    public static final int CMD_CHANNEL_FAVORITE							= 0x00006025;
    public static final int CMD_CHANNEL_DELETE								= 0x00006026;
    public static final int CMD_CHANNEL_SKIP								= 0x00006027;
    public static final int CMD_CHANNEL_SETLOCK								= 0x00006028;
    public static final int CMD_CHANNEL_GETLOCK								= 0x00006029;
    public static final int CMD_CHANNEL_RENAME								= 0x0000602a;
    public static final int CMD_CHANNEL_SWAP								= 0x0000602b;
    public static final int CMD_CHANNEL_CLEARALL							= 0x0000602c;
    public static final int CMD_CHANNEL_SETTUNERMODE						= 0x0000602d;
    public static final int CMD_CHANNEL_GETTUNERMODE						= 0x0000602e;
    public static final int CMD_CHANNEL_GETFAVORITECOUNT					= 0x0000602f;

    
    public static final int CMD_CHANNEL_GETSELFAVORITEINFO					= 0x00006030;
    public static final int CMD_CHANNEL_GETUNSKIPCOUNT  				    = 0x00006031;
    public static final int CMD_CHANNEL_GETUNSKIPINFO				        = 0x00006032;
    public static final int CMD_CHANNEL_SETSORTINDEX						= 0x00006033;
    public static final int CMD_CHANNEL_GETSORTINDEX						= 0x00006034;
    public static final int CMD_CHANNEL_SETSTANDBYAUTOSCAN                  = 0x00006035;
    public static final int CMD_CHANNEL_GETSTANDBYAUTOSCAN                  = 0x00006036;
    
    /**
     * 0x6800 - 0x6037 = 0x7C9, so 1993 values lie between the last named channel code and this
     * base.
     */
    public static final int CMD_CHANNEL_CUSTOMER_BASE  						= 0x00006800;	//用于客户做扩展接口及其自身实现来使用
    
    // platformtvapi_audio.h
    public static final int CMD_AUDIO_SETSOUNDMODE                          = 0x00002000;
    /**
     * Setters are even and getters odd from 0x2000 through 0x200f. So SETVOLUME 0x2006 and
     * GETVOLUME 0x2007 differ only in the low bit.
     */
    public static final int CMD_AUDIO_GETSOUNDMODE                          = 0x00002001;

    public static final int CMD_AUDIO_SETHANGMODE                           = 0x00002002;
    public static final int CMD_AUDIO_GETHANGMODE                           = 0x00002003;

    public static final int CMD_AUDIO_SETINPUTVOLUME                        = 0x00002004;
    public static final int CMD_AUDIO_GETINPUTVOLUME                        = 0x00002005;

    public static final int CMD_AUDIO_SETVOLUME                             = 0x00002006;
    public static final int CMD_AUDIO_GETVOLUME                             = 0x00002007;

    public static final int CMD_AUDIO_SETSTEREOMODE                         = 0x00002008;
    public static final int CMD_AUDIO_GETSTEREOMODE                         = 0x00002009;

    public static final int CMD_AUDIO_SETAVSYNC                             = 0x0000200a;
    public static final int CMD_AUDIO_GETAVSYNC                             = 0x0000200b;

    public static final int CMD_AUDIO_SETSPEAKEROUTPUT                      = 0x0000200c;
    public static final int CMD_AUDIO_GETSPEAKEROUTPUT                      = 0x0000200d;

    public static final int CMD_AUDIO_SETMUTE                               = 0x0000200e;
    public static final int CMD_AUDIO_GETMUTE                                   = 0x0000200f;

    /**
     * No constant takes 0x2010 or 0x2011. The SPDIF enable pair resumes at 0x2012 with an even
     * setter, and the same parity holds through ARC mode at 0x2018 and 0x2019.
     */
    public static final int CMD_AUDIO_SETSPDIFENABLE                        = 0x00002012;

    public static final int CMD_AUDIO_GETSPDIFENABLE                        = 0x00002013;

    public static final int CMD_AUDIO_SETSPDIFMODE                          = 0x00002014;
    public static final int CMD_AUDIO_GETSPDIFMODE                          = 0x00002015;

    public static final int CMD_AUDIO_SETDOLBYMODE                          = 0x00002016;
    public static final int CMD_AUDIO_GETDOLBYMODE                          = 0x00002017;

    public static final int CMD_AUDIO_SETARCMODE                            = 0x00002018;
    public static final int CMD_AUDIO_GETARCMODE                            = 0x00002019;

    /**
     * This query has no setter and takes the even value 0x201a. The ARC enable pair that follows
     * therefore has an odd setter at 0x201b and an even getter at 0x201c.
     */
    public static final int CMD_AUDIO_GETARCSUPPORTED                       = 0x0000201a;

    public static final int CMD_AUDIO_SETARCENABLE                          = 0x0000201b;
    public static final int CMD_AUDIO_GETARCENABLE                          = 0x0000201c;

    /**
     * The ARC volume setter at 0x201d has no getter. It shifts parity back, so the subwoofer
     * enable setter lands on the even value 0x201e.
     */
    public static final int CMD_AUDIO_SETARCVOLUME                          = 0x0000201d;
    public static final int CMD_AUDIO_SETSUBWOOFERENABLE                    = 0x0000201e;
    public static final int CMD_AUDIO_GETSUBWOOFERENABLE                    = 0x0000201f;

    public static final int CMD_AUDIO_SETSUBWOOFERVOL                       = 0x00002020;
    public static final int CMD_AUDIO_GETSUBWOOFERVOL                       = 0x00002021;

    public static final int CMD_AUDIO_SETPRESCALE                       	= 0x00002022;
    public static final int CMD_AUDIO_GETPRESCALE                           = 0x00002023;

    public static final int CMD_AUDIO_SETAMPMUTE                            = 0x00002024;
    public static final int CMD_AUDIO_GETAMPMUTE                            = 0x00002025;

    public static final int CMD_AUDIO_SETEFFECTPARAMETER                    = 0x00002026;
    public static final int CMD_AUDIO_GETEFFECTPARAMETER                    = 0x00002027;

    public static final int CMD_AUDIO_SETADVANCEDEFFECTPARAMETER            = 0x00002028;
    public static final int CMD_AUDIO_GETADVANCEDEFFECTPARAMETER            = 0x00002029;

    public static final int CMD_AUDIO_SETAUDIODEV                           = 0x0000202a;
    public static final int CMD_AUDIO_GETAUDIODEV                           = 0x0000202b;

    public static final int CMD_AUDIO_SETAVCATTR                            = 0x0000202c;
    public static final int CMD_AUDIO_GETAVCATTR                            = 0x0000202d;
	
    /**
     * The stream info query is 0x2040 but is declared ahead of the track queries at 0x203d to
     * 0x203f. No constant takes 0x202e through 0x203c: 0x203c - 0x202e + 1 = 15 values.
     */
    public static final int CMD_AUDIO_GETAUDIOSTREAMINFO                    = 0x00002040;
    public static final int CMD_AUDIO_GETTRACKINFO                          = 0x0000203d;
    public static final int CMD_AUDIO_GETTRACKATTR                          = 0x0000203e;
    public static final int CMD_AUDIO_GETTRACKPRESCALE                      = 0x0000203f;
	/**
	 * This setter takes 0x2041, the highest named audio code. It is separate from SETMUTE at
	 * 0x200e and SETAMPMUTE at 0x2024.
	 */
	public static final int CMD_AUDIO_SETUSRAUDIOMUTE                           = 0x00002041;

    /**
     * The named audio codes end at 0x2041. So 0x2042 through 0x27FF hold no constant before this
     * base at 0x2800.
     */
    public static final int CMD_AUDIO_CUSTOMER_BASE  						= 0x00002800;	//用于客户做扩展接口及其自身实现来使用


    //platformtvapi_source.h 
    public static final int CMD_SOURCE_SELECTSOURCE							= 0x00007000;
    /**
     * Every value from 0x7000 through 0x7028 is taken, 41 codes in all, so the next standard
     * source code would be 0x7029. Select and deselect are neighbours at 0x7000 and 0x7001.
     */
    public static final int CMD_SOURCE_DESELECTSOURCE				        = 0x00007001;
    public static final int CMD_SOURCE_GETCURSOURCEID				        = 0x00007002;
    public static final int CMD_SOURCE_SETWINDOWRECT				        = 0x00007003;
    public static final int CMD_SOURCE_GETWINDOWRECT				        = 0x00007004;
    public static final int CMD_SOURCE_GETSELECTSOURCEID				    = 0x00007005;
    public static final int CMD_SOURCE_SETBOOTSOURCE				        = 0x00007006;
    public static final int CMD_SOURCE_GETBOOTSOURCE				        = 0x00007007;
    /**
     * The two list queries are declared out of value order. The available list is 0x7009 and the
     * full list is 0x7008.
     */
    public static final int CMD_SOURCE_GETAVAILSOURCELIST					= 0x00007009;
    public static final int CMD_SOURCE_GETSOURCELIST						= 0x00007008;
    public static final int CMD_SOURCE_GETTIMMINGINFO						= 0x0000700a;
    public static final int CMD_SOURCE_GETSIGNALSTATUS						= 0x0000700b;
    public static final int CMD_SOURCE_GETDVIMODE							= 0x0000700c;
    public static final int CMD_SOURCE_SETDUALDISPLAY						= 0x0000700d;
    public static final int CMD_SOURCE_SETDISPLAYONLEFT						= 0x0000700e;
    public static final int CMD_SOURCE_SETFOCUSWINDOW						= 0x0000700f;
    
    
    /**
     * SHOWTELETEXT holds 0x7010, the lowest teletext value, even though it is declared after the
     * visibility query 0x7011 and the command setter 0x7012.
     */
    public static final int CMD_SOURCE_ISTELETEXTVISIBLE					= 0x00007011;
    public static final int CMD_SOURCE_SETTELETEXTCOMMAND					= 0x00007012;
    public static final int CMD_SOURCE_SHOWTELETEXT							= 0x00007010;
    public static final int CMD_SOURCE_GETTELETEXTCURRENT					= 0x00007013;
    
    public static final int CMD_SOURCE_GETTELETEXTLIST						= 0x00007014;
    public static final int CMD_SOURCE_GETCURTTXAVAILABLE					= 0x00007015;
    
    public static final int CMD_SOURCE_SETENABLECC							= 0x00007016;
    public static final int CMD_SOURCE_GETENABLECC							= 0x00007017;
    
    /**
     * The closed caption codes use the same layout as teletext. Show is 0x7018 and the visibility
     * query is 0x7019, though the query is declared first.
     */
    public static final int CMD_SOURCE_ISCCVISIBLE							= 0x00007019;
    
    public static final int CMD_SOURCE_SHOWCC								= 0x00007018;
    public static final int CMD_SOURCE_SETCCCHANNEL							= 0x0000701a;
    public static final int CMD_SOURCE_GETCCCHANNEL							= 0x0000701b;
    public static final int CMD_SOURCE_SETCCSURFACE							= 0x0000701c;
    public static final int CMD_SOURCE_GETCCVCHIP							= 0x0000701d;
    public static final int CMD_SOURCE_GETGRAPHICMODE						= 0x0000701e;
    
    public static final int CMD_SOURCE_GETMHLSTATUS							= 0x0000701f;
    public static final int CMD_SOURCE_GETMHLINUSE							= 0x00007020;
    public static final int CMD_SOURCE_SENDRCPKEY							= 0x00007021;
    public static final int CMD_SOURCE_GETVIDEODEFINITION					= 0x00007022;
    
    public static final int CMD_SOURCE_GETMHLSIGNALSTATUS					= 0x00007023;
    public static final int CMD_SOURCE_GETMHLCBUSSTATUS						= 0x00007024;
    public static final int CMD_SOURCE_GETWINHANDLE							= 0x00007025;
    /**
     * The teletext language getter is declared first, but its setter has the lower value: 0x7026
     * against 0x7027.
     */
    public static final int CMD_SOURCE_GETTTXLANGUAGE						= 0x00007027;
    public static final int CMD_SOURCE_SETTTXLANGUAGE						= 0x00007026;
    public static final int CMD_SOURCE_SHOWSUBTITLE							= 0x00007028;

    /**
     * 0x7800 shifts right by 12 to 7. The values 0x7029 through 0x77FF hold no constant here.
     */
    public static final int CMD_SOURCE_CUSTOMER_BASE  						= 0x00007800;	//用于客户做扩展接口及其自身实现来使用
    
    
    // platformtvapi_factory.h
    public static final int CMD_FACTORY_AUTOCALIBRATION                             = 0x00009000;

    /**
     * Calibration at 0x9000 stands alone. From 0x9001 through 0x9020 the setters are odd and each
     * getter is the setter plus one, for example SETGAMMA 0x901b and GETGAMMA 0x901c. The test
     * pattern pair 0x901d and 0x901e is declared before gamma.
     */
    public static final int CMD_FACTORY_SETADCGAINOFFSET                            = 0x00009001;
    public static final int CMD_FACTORY_GETADCGAINOFFSET                            = 0x00009002;

    public static final int CMD_FACTORY_SETCOLORTEMP                                = 0x00009003;
    public static final int CMD_FACTORY_GETCOLORTEMP                                = 0x00009004;
    public static final int CMD_FACTORY_SETNLAPOINT                                 = 0x00009005;
    
    public static final int CMD_FACTORY_GETNLAPOINT                                 = 0x00009006;

    public static final int CMD_FACTORY_SETOVERSCAN                                 = 0x00009007;
    public static final int CMD_FACTORY_GETOVERSCAN                                 = 0x00009008;
    public static final int CMD_FACTORY_SETLVDSENABLE                               = 0x00009009;
    
    public static final int CMD_FACTORY_GETLVDSENABLE                               = 0x0000900a;
    public static final int CMD_FACTORY_SETLVDSSPREADENABLE                         = 0x0000900b;
    public static final int CMD_FACTORY_GETLVDSSPREADENABLE                         = 0x0000900c;
    public static final int CMD_FACTORY_SETLVDSSPREADRATIO                          = 0x0000900d;
    public static final int CMD_FACTORY_GETLVDSSPREADRATIO                          = 0x0000900e;
    public static final int CMD_FACTORY_SETLVDSSPREADFREQ                           = 0x0000900f;
    
    public static final int CMD_FACTORY_GETLVDSSPREADFREQ                           = 0x00009010;
    public static final int CMD_FACTORY_SETLVDSDRVCURRENT                           = 0x00009011;
    public static final int CMD_FACTORY_GETLVDSDRVCURRENT                           = 0x00009012;
    public static final int CMD_FACTORY_SETLVDSCOMVOLTAGE                           = 0x00009013;
    public static final int CMD_FACTORY_GETLVDSCOMVOLTAGE                           = 0x00009014;
    public static final int CMD_FACTORY_SETDDRSPREADENABLE                          = 0x00009015;
    
    public static final int CMD_FACTORY_GETDDRSPREADENABLE                          = 0x00009016;
    public static final int CMD_FACTORY_SETDDRSPREADRATIO                           = 0x00009017;
    public static final int CMD_FACTORY_GETDDRSPREADRATIO                           = 0x00009018;
    public static final int CMD_FACTORY_SETDDRSPREADFREQ                            = 0x00009019;
    public static final int CMD_FACTORY_GETDDRSPREADFREQ                            = 0x0000901a;
    public static final int CMD_FACTORY_SETTESTPATTERN                              = 0x0000901d;
    
    public static final int CMD_FACTORY_GETTESTPATTERN                              = 0x0000901e;
    public static final int CMD_FACTORY_SETGAMMA                                    = 0x0000901b;
    public static final int CMD_FACTORY_GETGAMMA                                    = 0x0000901c;
    /**
     * The NVM reset at 0x9021 has no getter, so parity flips after it. From 0x9022 through 0x9063
     * the setters are even and each getter is the setter plus one. For example, panel index is
     * 0x9022 and 0x9023, and flip-mirror is 0x9026 and 0x9027.
     */
    public static final int CMD_FACTORY_RESETNVM                                    = 0x00009021;
    
    public static final int CMD_FACTORY_GETPANELINDEX                               = 0x00009023;
    public static final int CMD_FACTORY_SETPANELINDEX                               = 0x00009022;
    public static final int CMD_FACTORY_GETPANELFLIPMIRROR                          = 0x00009027;
    
    public static final int CMD_FACTORY_SETPANELFLIPMIRROR                          = 0x00009026;
    public static final int CMD_FACTORY_SETWATCHDOG                                 = 0x00009028;
    public static final int CMD_FACTORY_GETWATCHDOG                                 = 0x00009029;
    
    public static final int CMD_FACTORY_SETUART                                     = 0x0000902a;
    public static final int CMD_FACTORY_GETUART                                     = 0x0000902b;
    public static final int CMD_FACTORY_SETOVERMODULATION                           = 0x0000902c;
    public static final int CMD_FACTORY_GETOVERMODULATION                           = 0x0000902d;
    public static final int CMD_FACTORY_SETFREQUENCYOFFSET                          = 0x0000902e;
    public static final int CMD_FACTORY_GETFREQUENCYOFFSET                          = 0x0000902f;
    public static final int CMD_FACTORY_GETTUNERBANDWIDTH                           = 0x00009031;
    public static final int CMD_FACTORY_SETTUNERBANDWIDTH                           = 0x00009030;
    public static final int CMD_FACTORY_GETNRTHRESHOLD                              = 0x00009033;
    public static final int CMD_FACTORY_SETNRTHRESHOLD                              = 0x00009032;
    
    /**
     * The ATV initial channel pair, 0x9024 and 0x9025, sits by value between panel index and
     * flip-mirror. It is declared much further down, which shows why values must be scanned rather
     * than read off declaration order.
     */
    public static final int CMD_FACTORY_GETATVINITIALCHANNEL                        = 0x00009025;
    public static final int CMD_FACTORY_SETATVINITIALCHANNEL                        = 0x00009024;
    public static final int CMD_FACTORY_GETAVCTHRESHOLD                             = 0x00009035;
    public static final int CMD_FACTORY_SETAVCTHRESHOLD                             = 0x00009034;
    
    /**
     * The aging pair takes 0x901f and 0x9020, which places it by value just before the NVM reset
     * at 0x9021.
     */
    public static final int CMD_FACTORY_GETAGINGMODE                                = 0x00009020;
    public static final int CMD_FACTORY_SETAGINGMODE                                = 0x0000901f;
    
    public static final int CMD_FACTORY_GETPOWERMODE                                = 0x00009037;
    public static final int CMD_FACTORY_SETPOWERMODE                                = 0x00009036;
    public static final int CMD_FACTORY_GETPOWERMUSIC                               = 0x00009039;
    public static final int CMD_FACTORY_SETPOWERMUSIC                               = 0x00009038;
    public static final int CMD_FACTORY_GETPOWERMUSICVOL                            = 0x0000903b;
    public static final int CMD_FACTORY_SETPOWERMUSICVOL                            = 0x0000903a;
    public static final int CMD_FACTORY_GETPOWERMUSICNO                             = 0x0000903d;
    public static final int CMD_FACTORY_SETPOWERMUSICNO                             = 0x0000903c;
    
    public static final int CMD_FACTORY_GETSUSPENDMODE                              = 0x0000903f;
    public static final int CMD_FACTORY_SETSUSPENDMODE                              = 0x0000903e;
    /**
     * Here the setter is even: VBO clock enable is 0x9040 and 0x9041. The even-setter run
     * continues through the VBO, GMAC and USB3 codes up to 0x905d.
     */
    public static final int CMD_FACTORY_SETVBOCLKENABLE                             = 0x00009040;
    public static final int CMD_FACTORY_GETVBOCLKENABLE                             = 0x00009041;
    
    public static final int CMD_FACTORY_SETVBOSPREADENABLE                          = 0x00009042;
    public static final int CMD_FACTORY_GETVBOSPREADENABLE                          = 0x00009043;
    public static final int CMD_FACTORY_SETVBOSPREADRATIO                           = 0x00009044;
    public static final int CMD_FACTORY_GETVBOSPREADRATIO                           = 0x00009045;
    public static final int CMD_FACTORY_SETVBOSPREADFREQ                            = 0x00009046;
    public static final int CMD_FACTORY_GETVBOSPREADFREQ                            = 0x00009047;
    public static final int CMD_FACTORY_SETVBODRVCUR                                = 0x00009048;
    public static final int CMD_FACTORY_GETVBODRVCUR                                = 0x00009049;
    public static final int CMD_FACTORY_SETVBOEMPHASIS                              = 0x0000904a;
    public static final int CMD_FACTORY_GETVBOEMPHASIS                              = 0x0000904b;
    
    public static final int CMD_FACTORY_SETGMACCLKENABLE                            = 0x0000904c;
    public static final int CMD_FACTORY_GETGMACCLKENABLE                            = 0x0000904d;
    public static final int CMD_FACTORY_SETGMACSPREADENABLE                         = 0x0000904e;
    public static final int CMD_FACTORY_GETGMACSPREADENABLE                         = 0x0000904f;
    public static final int CMD_FACTORY_SETGMACSPREADRATIO                          = 0x00009050;
    public static final int CMD_FACTORY_GETGMACSPREADRATIO                          = 0x00009051;
    
    public static final int CMD_FACTORY_SETGMACSPREADFREQ                           = 0x00009052;
    public static final int CMD_FACTORY_GETGMACSPREADFREQ                           = 0x00009053;
    public static final int CMD_FACTORY_SETGMACDRVCUR                               = 0x00009054;
    public static final int CMD_FACTORY_GETGMACDRVCUR                               = 0x00009055;
    public static final int CMD_FACTORY_SETUSB3SPREADENABLE                         = 0x00009056;
    public static final int CMD_FACTORY_GETUSB3SPREADENABLE                         = 0x00009057;
    public static final int CMD_FACTORY_SETUSB3SPREADRATIO                          = 0x00009058;
    public static final int CMD_FACTORY_GETUSB3SPREADRATIO                          = 0x00009059;
    public static final int CMD_FACTORY_SETUSB3SPREADFREQ                           = 0x0000905a;
    
    public static final int CMD_FACTORY_GETUSB3SPREADFREQ                           = 0x0000905b;
    public static final int CMD_FACTORY_SETUSB3DRVCUR                               = 0x0000905c;
    public static final int CMD_FACTORY_GETUSB3DRVCUR                               = 0x0000905d;
    /**
     * The PLL getter 0x905f is declared before its setter 0x905e. Most factory pairs from here on
     * list the getter first while the setter keeps the lower value.
     */
    public static final int CMD_FACTORY_GETPLLENABLE                                = 0x0000905f;
    public static final int CMD_FACTORY_SETPLLENABLE                                = 0x0000905e;
    public static final int CMD_FACTORY_GETCICLKENABLE                              = 0x00009061;
    public static final int CMD_FACTORY_SETCICLKENABLE                              = 0x00009060;
    public static final int CMD_FACTORY_GETSHARPGAIN                                = 0x00009072;
    public static final int CMD_FACTORY_SETSHARPGAIN                                = 0x00009071;
    public static final int CMD_FACTORY_GETACMGAIN                                  = 0x00009074;
    public static final int CMD_FACTORY_SETACMGAIN                                  = 0x00009073;
    /**
     * No constant takes 0x906e. The NLA item pair ends at 0x906d, and the MAC address pair starts
     * at 0x906f with an odd setter. Apart from 0x906e, every value from 0x9000 through 0x90b6 is
     * taken.
     */
    public static final int CMD_FACTORY_GETMACADDRESS                               = 0x00009070;
    public static final int CMD_FACTORY_SETMACADDRESS                               = 0x0000906f;
    public static final int CMD_FACTORY_GETNLAITEM                                  = 0x0000906d;
    public static final int CMD_FACTORY_SETNLAITEM                                  = 0x0000906c;
    
    public static final int CMD_FACTORY_GETPANELDESC                                = 0x0000906b;
    public static final int CMD_FACTORY_GETUARTDATA                                 = 0x0000906a;
    public static final int CMD_FACTORY_SETUARTDATA                                 = 0x00009069;
    public static final int CMD_FACTORY_GETEDIDTYPE                                 = 0x00009068;
    public static final int CMD_FACTORY_SETEDIDTYPE                                 = 0x00009067;
    public static final int CMD_FACTORY_GETI2CENABLE                                = 0x00009066;
    public static final int CMD_FACTORY_SETI2CENABLE                                = 0x00009065;
    public static final int CMD_FACTORY_GETVDACENABLE                               = 0x00009063;
    
    /**
     * The AEF enable setter at 0x9064 has no getter. It sits between the VDAC pair at 0x9062 and
     * 0x9063 and the I2C pair at 0x9065 and 0x9066, so after it the setters become odd again.
     */
    public static final int CMD_FACTORY_SETVDACENABLE                               = 0x00009062;
    public static final int CMD_FACTORY_SETAEFENABLE                                = 0x00009064;
    public static final int CMD_FACTORY_SETCOMVOLTAGE                               = 0x00009085;
    public static final int CMD_FACTORY_GETCOMVOLTAGE                               = 0x00009086;
    public static final int CMD_FACTORY_SETDRVCURRENT                               = 0x00009087;
    public static final int CMD_FACTORY_GETDRVCURRENT                               = 0x00009088;
    public static final int CMD_FACTORY_GETAUDIOOUTPUTDELAY                         = 0x00009093;
    public static final int CMD_FACTORY_SETAUDIOOUTPUTDELAY                         = 0x00009092;
    public static final int CMD_FACTORY_GETMPLUSMODE                                = 0x00009095;
    public static final int CMD_FACTORY_SETMPLUSMODE                                = 0x00009094;
    
    public static final int CMD_FACTORY_GETUARTVGADDCMODE                           = 0x00009099;
    public static final int CMD_FACTORY_SETUARTVGADDCMODE                           = 0x00009098;
    public static final int CMD_FACTORY_GETTVDPEDESTALENABLE                        = 0x00009097;
    public static final int CMD_FACTORY_SETTVDPEDESTALENABLE                        = 0x00009096;
    public static final int CMD_FACTORY_GETLVDSFORMAT                               = 0x000090ab;
    public static final int CMD_FACTORY_SETLVDSFORMAT                               = 0x000090aa;
    public static final int CMD_FACTORY_GETLVDSSWAP                                 = 0x000090a9;
    public static final int CMD_FACTORY_SETLVDSSWAP                                 = 0x000090a8;
    public static final int CMD_FACTORY_GETLVDSMAP                                  = 0x000090a7;
    public static final int CMD_FACTORY_SETLVDSMAP                                  = 0x000090a6;
    
    public static final int CMD_FACTORY_RESETLVDSSETTING                            = 0x000090ac;
    public static final int CMD_FACTORY_GETLVDSBITMODE                              = 0x000090a5;
    public static final int CMD_FACTORY_SETLVDSBITMODE                              = 0x000090a4;
    public static final int CMD_FACTORY_GETWOLMODE                                  = 0x000090a3;
    public static final int CMD_FACTORY_SETWOLMODE                                  = 0x000090a2;
    
    public static final int CMD_FACTORY_GETSINKDELAY                                = 0x000090a1;
    public static final int CMD_FACTORY_SETSINKDELAY                                = 0x000090a0;
    public static final int CMD_FACTORY_GETEMMCSPREADENABLE                         = 0x0000909b;
    public static final int CMD_FACTORY_SETEMMCSPREADENABLE                         = 0x0000909a;
    public static final int CMD_FACTORY_GETEMMCSPREADRATIO                          = 0x0000909d;
    public static final int CMD_FACTORY_SETEMMCSPREADRATIO                          = 0x0000909c;
    public static final int CMD_FACTORY_GETEMMCSPREADFREQ                           = 0x0000909f;
    public static final int CMD_FACTORY_SETEMMCSPREADFREQ                           = 0x0000909e;
    /**
     * These codes are declared in falling value order, from 0x9091 down to 0x9089. Version info is
     * a query alone at 0x9091, and the spread ratio, frequency and enable pairs run at 0x908b and
     * 0x908c, 0x908d and 0x908e, and 0x908f and 0x9090.
     */
    public static final int CMD_FACTORY_GETBINVERSIONINFO                  			= 0x00009091;
    public static final int CMD_FACTORY_GETSPREADENABLE                  			= 0x00009090;
    public static final int CMD_FACTORY_SETSPREADENABLE                  			= 0x0000908f;
    public static final int CMD_FACTORY_GETSPREADRATIO                  			= 0x0000908c;
    public static final int CMD_FACTORY_SETSPREADRATIO                  			= 0x0000908b;
    public static final int CMD_FACTORY_GETSPREADFREQ                  				= 0x0000908e;
    public static final int CMD_FACTORY_SETSPREADFREQ                  				= 0x0000908d;
    public static final int CMD_FACTORY_GETEMPHASIS                  				= 0x0000908a;
    public static final int CMD_FACTORY_SETEMPHASIS                  				= 0x00009089;

    /**
     * The five range queries, 0x90af to 0x90b3, are getters with no setters. The interface type
     * query at 0x90b4 follows them, then the log record pair, which holds the highest named
     * factory values 0x90b5 and 0x90b6.
     */
    public static final int CMD_FACTORY_GETCOMVOLTAGERANGE                  		= 0x000090af;
    public static final int CMD_FACTORY_GETDRVCURRENTRANGE                  		= 0x000090b0;
    public static final int CMD_FACTORY_GETEMPHASISRANGE                  			= 0x000090b1;
    public static final int CMD_FACTORY_GETSPREADRATIORANGE                  		= 0x000090b2;
    public static final int CMD_FACTORY_GETSPREADFREQRANGE                  		= 0x000090b3;
    public static final int CMD_FACTORY_GETPANELINTFTYPE                  			= 0x000090b4;
    public static final int CMD_FACTORY_GETLOGRECORD                  				= 0x000090b6;
    public static final int CMD_FACTORY_SETLOGRECORD                  				= 0x000090b5;
    /**
     * The ADC scope query at 0x9081 has no setter. The gain pairs below it fill 0x9077 to 0x9080
     * with odd setters and even getters, for example SETCTIGAIN 0x907f and GETCTIGAIN 0x9080.
     */
    public static final int CMD_FACTORY_GETADCSCOPE                  				= 0x00009081;
    public static final int CMD_FACTORY_GETSATGAIN                  				= 0x00009078;
    public static final int CMD_FACTORY_SETSATGAIN                  				= 0x00009077;
    public static final int CMD_FACTORY_GETHUEGAIN                  				= 0x0000907a;
    public static final int CMD_FACTORY_SETHUEGAIN                  				= 0x00009079;
    public static final int CMD_FACTORY_GETBRIGAIN                  				= 0x0000907c;
    public static final int CMD_FACTORY_SETBRIGAIN                  				= 0x0000907b;
    public static final int CMD_FACTORY_GETNRGAIN                  					= 0x0000907e;
    public static final int CMD_FACTORY_SETNRGAIN                  					= 0x0000907d;
    public static final int CMD_FACTORY_GETCTIGAIN                  				= 0x00009080;
    public static final int CMD_FACTORY_SETCTIGAIN                  				= 0x0000907f;
    public static final int CMD_FACTORY_GETWINDOWROTATION                  			= 0x00009083;
    public static final int CMD_FACTORY_SETWINDOWROTATION                  			= 0x00009082;
    public static final int CMD_FACTORY_UPGRADEEXTCHIP                  			= 0x00009084;
    public static final int CMD_FACTORY_GETDCIGAIN                  				= 0x00009076;
    public static final int CMD_FACTORY_SETDCIGAIN                  				= 0x00009075;
    /**
     * This watchdog time pair, 0x90ad and 0x90ae, is separate from SETWATCHDOG 0x9028 and
     * GETWATCHDOG 0x9029.
     */
    public static final int CMD_FACTORY_GETWATCHDOGTIME             				= 0x000090ae;
    public static final int CMD_FACTORY_SETWATCHDOGTIME                  			= 0x000090ad;

    /**
     * The highest named factory code is 0x90b6. 0x9800 - 0x90b7 = 0x749, so 1865 values lie
     * between it and this base.
     */
    public static final int CMD_FACTORY_CUSTOMER_BASE  								= 0x00009800;	//用于客户做扩展接口及其自身实现来使用


    // platformtvapi_hdmitx.h
    public static final int CMD_HDMITX_SETTIMMINGFORMAT                                 = 0x0000A000;
    /**
     * The ten HDMI TX codes fill 0xA000 through 0xA009 in ascending order. 0xA000 shifts right by
     * 12 to 10, the highest numbered block below the extra base.
     */
    public static final int CMD_HDMITX_GETTIMMINGFORMAT                                 = 0x0000A001;
    public static final int CMD_HDMITX_GETTIMMINGFORMATLIST                             = 0x0000A002;
    public static final int CMD_HDMITX_SETCOLORFORMAT                                   = 0x0000A003;
    public static final int CMD_HDMITX_GETCOLORFORMAT                                   = 0x0000A004;
    public static final int CMD_HDMITX_GETCOLORFORMATLIST                               = 0x0000A005;
    public static final int CMD_HDMITX_GETCONNECTEDSTATUS                               = 0x0000A006;
    public static final int CMD_HDMITX_SETHDMITXHDCP                                    = 0x0000A007;
    public static final int CMD_HDMITX_GETHDCPCAPABILITY                                = 0x0000A008;
    public static final int CMD_HDMITX_SETHDMIFORMAT                                    = 0x0000A009;
    
    /**
     * 0xA800 is 0xA000 + 0x800. The values 0xA00A through 0xA7FF hold no constant here.
     */
    public static final int CMD_HDMITX_CUSTOMER_BASE  						= 0x0000A800;	//用于客户做扩展接口及其自身实现来使用

    /**
     * The CEC codes belong to block 5, even though they are declared after block 10. Unlike most
     * blocks, the getter takes the even value here: GETUISTATUS is 0x5000 and SETUISTATUS is
     * 0x5001. The ten codes fill 0x5000 through 0x5009.
     */
    public static final int CMD_CEC_GETUISTATUS                                         = 0x00005000;
    public static final int CMD_CEC_SETUISTATUS                                         = 0x00005001;
    public static final int CMD_CEC_SETUICOMMAND                                        = 0x00005002;
    public static final int CMD_CEC_DEBUG                                               = 0x00005003;
    public static final int CMD_CEC_GETDEVLIST                                          = 0x00005004;
    public static final int CMD_CEC_REQUESTMENU                                         = 0x00005005;
    public static final int CMD_CEC_SELECTDEVICE                                        = 0x00005006;
    public static final int CMD_CEC_SETMENULAG                                          = 0x00005007;
    public static final int CMD_CEC_BROADVENDORID                                       = 0x00005008;
    public static final int CMD_CEC_SENDCECCMD                                       	= 0x00005009;
    
    /**
     * 0x5800 shifts right by 12 to 5. The values 0x500a through 0x57FF hold no constant here.
     */
    public static final int CMD_CEC_CUSTOMER_BASE                                       = 0x00005800;	//用于客户做扩展接口及其自身实现来使用

    
    /**
     * This base sits at offset 0x100 in block 15 rather than at 0x800. No constant here lies from
     * 0xB000 through 0xF0FF. Counting up from the base keeps the fourth hex digit at F only until
     * 0xF100 + 0xEFF = 0xFFFF.
     */
    public static final int CMD_EXTRA_CUSTOMER_BASE      							= 0x0000F100;	//预留用于厂家做扩展接口及其自身实现来使用
}
