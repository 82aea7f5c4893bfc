/*
 * Shows a titled screen of four tabbed pages, each a Fragment_MyClass told its tab index through
 * the "Class_Type" argument. onCreate binds the views, reads the "Type" extra from the launching
 * intent, builds the pager and tabs, and can preselect the last tab. On every resume the activity
 * posts an "UpData" MessageEvent with the current page index to the default EventBus.
 */
package com.selnolin.uututorteacher.ui.myclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorteacher.R;
import com.selnolin.uututorteacher.base.BaseActivity;
import com.selnolin.uututorteacher.share.MessageEvent;
import com.selnolin.uututorteacher.ui.myclass.fragment.Fragment_MyClass;

import org.greenrobot.eventbus.EventBus;

public class MyClass extends BaseActivity {

    @BindView(R.id.tab_class)
    TabLayout tabClass;
    @BindView(R.id.vp_class)
    ViewPager vpClass;

    private String str_type;
    /**
     * The number of titles sets the page count, and each index also becomes the fragment's
     * Class_Type, so index 3 below is the last entry.
     */
    private String[] mTitles = {"全部", "待上课", "待结课", "待备案"};
    /**
     * Static, so it is shared by every instance and by other classes; it is set back to true on
     * each onCreate, after initView.
     */
    public static boolean isfrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_type = intent.getExtras().getString("Type");
        }
        initView();
        isfrist = true;
    }

    private void initView() {
        init_title("我的课程");

        // With four pages, a limit of 4 keeps every page within range of any other, so all of them
        // stay created and switching tabs does not rebuild them.
        vpClass.setOffscreenPageLimit(4);
        vpClass.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls getItem only when the fragment manager holds no fragment for
                // this position yet; the position, 0 to 3, becomes the Class_Type argument.
                Fragment_MyClass frg = new Fragment_MyClass();
                Bundle bundle = new Bundle();
                bundle.putInt("Class_Type", position);
                frg.setArguments(bundle);
                return frg;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
        tabClass.setupWithViewPager(vpClass);

        // Type "2" opens the last tab directly
        if (str_type.equals("2")) {
            tabClass.getTabAt(3).select();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        int index = vpClass.getCurrentItem();
        // Posted on every resume, including the first one right after onCreate, with the index of
        // the page currently shown.
        EventBus.getDefault().post(new MessageEvent("UpData", index));
    }
}
