/*
 * Declares one abstract creator per network request type, and each creator returns an interface
 * from com.peldavan.net.interf. A caller picks a concrete factory, such as ExternalFactory, calls
 * a create method, then calls one of the returned interface's overloads with an HttpHeader and an
 * Abs*Data object as the last argument. The creators take no arguments, so the factory never sees
 * request parameters; those go to the returned object.
 */
package com.peldavan.net.factory;

import com.peldavan.net.interf.AcademyCourseListInterf;
import com.peldavan.net.interf.CourseEnrollInterf;
import com.peldavan.net.interf.GetAcademyFragmentInterf;
import com.peldavan.net.interf.GetBannerListInterf;
import com.peldavan.net.interf.GetCategoryDeatailInterf;
import com.peldavan.net.interf.GetCategoryListInterf;
import com.peldavan.net.interf.GetCourseChapterListInterf;
import com.peldavan.net.interf.GetCourseDeatailInterf;
import com.peldavan.net.interf.GetKPDetailInterf;
import com.peldavan.net.interf.GetKPFragmentInterf;
import com.peldavan.net.interf.GetKPMoreListInterf;
import com.peldavan.net.interf.GetSequenceDetailInterf;
import com.peldavan.net.interf.GetVideoUrlInterf;
import com.peldavan.net.interf.GetWisdomInterf;
import com.peldavan.net.interf.Oauth2Interf;
import com.peldavan.net.interf.RegAndLoginInterf;
import com.peldavan.net.interf.RegisterInterf;

/**
 * Each creator takes no arguments and returns an interface type, so the subclass alone decides
 * whether a call gives a new object or a shared one.
 */
public abstract class AbstractFactory {
    public abstract Oauth2Interf createOuth2();//认证

    public abstract RegisterInterf createRegister();//注册

    public abstract GetCourseDeatailInterf createGetCourseDetail();//课程详情

    public abstract GetBannerListInterf createGetBannerList();//轮播图列表

    public abstract GetVideoUrlInterf createGetVideoUrl();//获取视频播放地址

    public abstract GetCategoryListInterf createCategoryList();//课程分类列表

    public abstract CourseEnrollInterf createCourseEnroll();//报名

    /**
     * The returned interface takes an AbsOauth2Data, the same type used by the interface from
     * createOuth2.
     */
    public abstract RegAndLoginInterf createRegAndLogin();//注册后自动登录

    public abstract GetCourseChapterListInterf createChapterList();//获取课程章节列表

    public abstract GetSequenceDetailInterf createGetSequenceDetail();//获取sequence详细信息

    public abstract GetCategoryDeatailInterf createCategoryDetail();//分类课程列表

    public abstract GetWisdomInterf createWisdom();//名言警句

    public abstract GetKPFragmentInterf createKPFragment();//知识卡片第一屏数据

    public abstract GetKPMoreListInterf createKPMoreList();//知识卡片列表

    public abstract GetKPDetailInterf createKPDetail();//知识卡片详情

    public abstract GetAcademyFragmentInterf createAcademyFragment();//学院页面一屏数据

    /**
     * Course list request taking an offset, limit and school, alongside the academy
     * first-screen request above.
     */
    public abstract AcademyCourseListInterf createAcademyCourseList();

}
