/*
 * Concrete factory that pairs each request interface from AbstractFactory with an implementation
 * class from com.peldavan.net.interf.impl. One process-wide instance is reached through
 * getInstance, which builds it lazily on first use. Every create method constructs a new object on
 * each call, so two calls never return the same instance. The factory keeps no state besides the
 * singleton field, so its create methods can be called in any order.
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
import com.peldavan.net.interf.impl.AcademyCourseListImpl;
import com.peldavan.net.interf.impl.CourseChapterListImpl;
import com.peldavan.net.interf.impl.CourseDetailImpl;
import com.peldavan.net.interf.impl.CourseEnrollImpl;
import com.peldavan.net.interf.impl.GetAcademyFragmentImpl;
import com.peldavan.net.interf.impl.GetBannerListImpl;
import com.peldavan.net.interf.impl.GetCategoryDetailImpl;
import com.peldavan.net.interf.impl.GetCategoryListImpl;
import com.peldavan.net.interf.impl.GetKPDetailImpl;
import com.peldavan.net.interf.impl.GetKPFragmentImpl;
import com.peldavan.net.interf.impl.GetKPMoreListImpl;
import com.peldavan.net.interf.impl.GetSequenceDetailImpl;
import com.peldavan.net.interf.impl.GetVideoUrlImpl;
import com.peldavan.net.interf.impl.GetWisdomImpl;
import com.peldavan.net.interf.impl.Oauth2Impl;
import com.peldavan.net.interf.impl.RegAndLoginImpl;
import com.peldavan.net.interf.impl.RegisterImpl;

public class ExternalFactory extends AbstractFactory{
    /**
     * Set once by getInstance and never reset in this class; read and written only inside the
     * synchronized getInstance.
     */
    private static ExternalFactory mExternalFactory;

    /**
     * Private, so code outside this class can only get an ExternalFactory through getInstance.
     */
    private ExternalFactory(){}

    /**
     * Synchronized on the class, so two threads making the first call together cannot both see
     * null and build two factories; every later call still takes the lock.
     */
    public static synchronized ExternalFactory getInstance() {
        // On the first call the field is null and one instance is made; each later call skips
        // straight to the return.
        if (null == mExternalFactory) {
            mExternalFactory = new ExternalFactory();
        }
        return mExternalFactory;
    }

    @Override
    public Oauth2Interf createOuth2() {
        // A fresh Oauth2Impl each call; a caller that wants to reuse one must keep the reference
        // itself.
        return  new Oauth2Impl();
    }

    @Override
    public RegisterInterf createRegister() {
        return new RegisterImpl();
    }

    @Override
    public GetCourseDeatailInterf createGetCourseDetail() {
        // Implementation class names do not all follow the interface names, for example
        // CourseDetailImpl here and CourseChapterListImpl below, so find a request's class through
        // these methods.
        return new CourseDetailImpl();
    }

    @Override
    public GetBannerListInterf createGetBannerList() {
        return new GetBannerListImpl();
    }

    @Override
    public GetVideoUrlInterf createGetVideoUrl() {
        return new GetVideoUrlImpl();
    }

    @Override
    public GetCategoryListInterf createCategoryList() {
        return new GetCategoryListImpl();
    }

    @Override
    public CourseEnrollInterf createCourseEnroll() {
        return new CourseEnrollImpl();
    }

    @Override
    public RegAndLoginInterf createRegAndLogin() {
        // RegAndLoginImpl is built on its own; nothing in this factory links it to the
        // RegisterImpl from createRegister.
        return new RegAndLoginImpl();
    }

    @Override
    public GetCourseChapterListInterf createChapterList() {
        return new CourseChapterListImpl();
    }

    @Override
    public GetSequenceDetailInterf createGetSequenceDetail() {
        return new GetSequenceDetailImpl();
    }

    @Override
    public GetCategoryDeatailInterf createCategoryDetail() {
        return new GetCategoryDetailImpl();
    }

    @Override
    public GetWisdomInterf createWisdom() {
        return new GetWisdomImpl();
    }

    @Override
    public GetKPFragmentInterf createKPFragment() {
        return new GetKPFragmentImpl();
    }

    @Override
    public GetKPMoreListInterf createKPMoreList() {
        return new GetKPMoreListImpl();
    }

    @Override
    public GetKPDetailInterf createKPDetail() {
        return new GetKPDetailImpl();
    }

    @Override
    public GetAcademyFragmentInterf createAcademyFragment() {
        return new GetAcademyFragmentImpl();
    }

    @Override
    public AcademyCourseListInterf createAcademyCourseList() {
        // Like every creator here, this returns a new object and keeps no reference to it.
        return new AcademyCourseListImpl();
    }
}
