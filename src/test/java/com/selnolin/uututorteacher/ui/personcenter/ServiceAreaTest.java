package com.selnolin.uututorteacher.ui.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.uututorteacher.JobTest;
import com.selnolin.uututorteacher.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ServiceAreaTest extends JobTest {

    static View row(final RecyclerView list, final int i) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > i && !list.isLayoutRequested();
            }
        });
        return list.getChildAt(i);
    }

    static View area(ServiceArea screen, int i) {
        return row(((LFRecyclerView) screen.findViewById(R.id.rlv_area_01)).getRecyclerView(), i);
    }

    static String areaText(ServiceArea screen, int i, int id) {
        return PerCenterTest.text(area(screen, i), id);
    }

    static ServiceArea serviceArea() {
        click(PersonInfoTest.profile(), R.id.lay_serviceads_pinfo);
        return follow(ServiceArea.class);
    }

    /** Opens the campuses by the given part of the campus row, taps the given campus rows and confirms. */
    static void chooseCampuses(View opener, int... rows) {
        click(opener);
        ServiceAreaForUU campuses = follow(ServiceAreaForUU.class);
        for (int i : rows) click(row((RecyclerView) campuses.findViewById(R.id.rlv_uuarea), i));
        click(campuses, R.id.tv_base_right);
        assertTrue(campuses.isFinishing());
    }

    /** J11: campus row first with the chosen campus, areas toggle, a campus is added (row), one dropped (icon), saved to the server. */
    @Test
    public void areasAndCampusesAreChosenAndSaved() {
        ServiceArea screen = serviceArea();
        assertEquals("领帮校区", areaText(screen, 0, R.id.tv_sarea01_item));
        assertEquals("东方红校区", areaText(screen, 0, R.id.tv_sareauu_item));
        assertEquals("七里河区", areaText(screen, 2, R.id.tv_sarea01_item));
        click(area(screen, 2).findViewById(R.id.img_sarea01_item));
        click(area(screen, 1).findViewById(R.id.img_sarea01_item));
        chooseCampuses(area(screen, 0), 1);
        assertEquals("东方红校区 西站校区", areaText(screen, 0, R.id.tv_sareauu_item));
        chooseCampuses(area(screen, 0).findViewById(R.id.img_sarea01_item), 0);   // the icon opens them too, with the choice just made
        assertEquals("西站校区", areaText(screen, 0, R.id.tv_sareauu_item));
        click(screen, R.id.tv_base_right);
        assertEquals("服务区域修改成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals("[\"2\",\"3\",\"102\"]", server.user(TEACHER).get("areas").toString());
    }

    /** Offline, areas and campuses each come from their own last answer; no area and no campus: refused on the phone, the server keeps the old choice. */
    @Test
    public void offlineListsAndNothingChosenIsRefused() {
        ServiceArea screen = serviceArea();
        server.offline = true;
        ((LFRecyclerView) screen.findViewById(R.id.rlv_area_01)).refresh();
        awaitServer();
        assertEquals("七里河区", areaText(screen, 2, R.id.tv_sarea01_item));
        assertEquals("东方红校区", areaText(screen, 0, R.id.tv_sareauu_item));
        server.offline = false;
        click(area(screen, 1).findViewById(R.id.img_sarea01_item));
        click(area(screen, 3).findViewById(R.id.img_sarea01_item));
        chooseCampuses(area(screen, 0), 0);
        click(screen, R.id.tv_base_right);
        assertEquals("请选择您的上课区域", toast());
        assertFalse(screen.isFinishing());
        assertEquals("[\"1\",\"3\",\"101\"]", server.user(TEACHER).get("areas").toString());
    }
}
