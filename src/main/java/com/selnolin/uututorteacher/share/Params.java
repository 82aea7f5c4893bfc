/*
 * Shared static constants and state for requests: service names sent as the service parameter,
 * keys for stored preferences, and a few values that change at runtime. The User, Index, Order and
 * Course groups mix both kinds of string, so "User.Login" is a server service while "user_tel" is
 * a local preference key. Fields declared without final can be reassigned by any class;
 * Login_Activity overwrites APPKey and APP_Secret after a successful login and refills
 * mList_ClassTime.
 */
package com.selnolin.uututorteacher.share;

import java.util.ArrayList;
import java.util.List;

public class Params {


    /**
     * APPKey and APP_Secret start as the strings "app_key" and "app_secret" and hold the user's
     * real key and secret only after initInfo runs. S_TIME is a fixed value that is sent as the
     * timestamp and also feeds the DES key and IV derivation. APP_Version starts empty.
     */
    public static String
            APPKey = "app_key",  //安全码
            APP_Secret = "app_secret",  //秘钥
            S_TIME = "1488857108",  //时间戳
            APP_Version = "";  //版本号
    /**
     * Seconds added to SystemClock.elapsedRealtime()/1000 in getUserInfo; stays 0 unless other
     * code sets it.
     */
    public static long Time_DIs = 0;  // 时间差
    /**
     * Scheme prefixes, kept as mutable strings.
     */
    public static String OtherHttp = "http://";
    public static String OtherHttpS = "https://";

    /**
     * USER
     */
    public static final String
            User_Login = "User.Login",                          // 登录
            User_Reg = "User.Reg",                              // 注册
            User_FindPwd = "User.FindPwd",                              // 找回密码
            User_GetBaseUserInfo = "User.GetBaseUserInfo",      // 获取用户信息
            User_GetServiceArea = "User.GetServiceArea",        // 获取服务区域(学校)
            User_FileList = "User.FileList",                    // 档案列表
            User_TeacherCourseList = "User.TeacherCourseList",  // 老师可上课程
            User_StudentsManage = "User.StudentsManage",        // 学生管理
            User_HeadImg = "user_headimg",                      // 用户头像
            User_Name = "nickname",                             // 用户昵称
            User_Tel = "user_tel",                             // 用户手机号码
            User_Level = "user_level",                          // 用户等级
            User_Money = "total_money",                         // 用户金额
            User_Honer = "User.Honer",                          // 获取用户荣誉
            User_AddHoner = "User.AddHoner",                    // 添加用户荣誉
            User_DelHoner = "User.DelHoner",                    // 删除用户荣誉
            User_ChangeLogo = "User.ChangeLogo",                // 修改用户头像
            User_ChangeUserInfo = "User.ChangeUserInfo",        // 修改用户信息
            User_ChangeServiceArea = "User.ChangeServiceArea",  // 修改用户服务所属地
            User_ApplyTeacher = "User.ApplyTeacher",            // 申请成为教师用户
            User_CommentList = "User.CommentList",              // 用户评论
            User_AmountTransaction = "User.AmountTransaction",  // 账户余额变士
            User_AddCourse = "User.AddCourse",                  // 添加用户课程
            User_EditCourse = "User.editCourse",                  // 编辑用户课程
            User_DelCourse = "User.DelCourse",                  // 删除用户课程
            User_ChangeSchoolTime = "User.ChangeSchoolTime",    // 修改用户上课安排
            User_DelTeacherPublish = "User.DelTeacherPublish",    // 删除教师发布
            User_ChangePwd = "User.ChangePwd",                  // 修改密码
            User_AddressList = "User.AddressList",                  // 地址列表
            User_EditAddress = "User.EditAddress",                  // 地址编辑
            User_InsertAddress = "User.InsertAddress",                  // 地址添加
            User_DelAddress = "User.DelAddress",                  // 地址删除
            User_SetDefaultAddress = "User.SetDefaultAddress"; // 默认修改

    /**
     * Index
     */
    public static final String
            Main_Kemu = "Index.Type",           // 科目列表
            SSX_List = "SSX_List",           // 所属学校
            ClassTime_List = "ClsTimeList",     // 可上课时间
            UserID = "user_id",                 // User ID
            UserAPPKey = "app_key",             // 系统 . Key
            UserAPP_Secret = "app_secret",      // 密钥
            UserISJPush = "UserISJPush",        // JPush开关
            UserStatus = "UserStatus",          // 教师审核状态
            UserID_JiaMi = "user_id_jiami",     // User ID (加密)
            User_School = "UserSchool",     // 用户学校
            System_GetVerifyCode = "System.GetVerifyCode",        // 获取验证码
            System_VersionUpgrade = "System.VersionUpgrade",    // 版本升级
            System_GetAppMessage = "System.GetAppMessage",    //  首页广播
            Index_Message = "Index.Message",                    // 消息列表
            Index_SearchFile = "Index.SearchFile";              // 搜索档案 (存在已选档案)

    /**
     * Order
     */
    public static final String
            Order_TeacherCourse = "Order.TeacherCourse",        // 老师备课
            Order_BeginTraining = "Order.BeginTraining",        // 老师开始上课
            Order_TEndTraining = "Order.TEndTraining",          // 老师结束上课
            Order_AddFile = "Order.AddFile";                    // 添加档案评论


    /**
     * COURSE
     */
    public static final String
            Course_CourseInfo = "Course.CourseInfo";            // 课程信息


    /**
     * Process-wide list of class times; getUserInfo clears it and adds the server's list, so
     * readers see the values from the latest user-info response.
     */
    public static List<String> mList_ClassTime = new ArrayList<>();

}
