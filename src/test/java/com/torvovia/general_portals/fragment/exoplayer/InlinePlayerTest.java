package com.torvovia.general_portals.fragment.exoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class InlinePlayerTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    private JsonObject progress(String lessonId) {
        if (!server.data().has("player_progress")) return null;
        for (JsonElement e : server.data().getAsJsonArray("player_progress")) {
            if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void theCoursePagePlaysALessonThroughThePlayerService() {
        screens.signIn("student1", "secret1");
        // the system's side: the player service the course page starts and binds, and the
        // device's decoder, which knows the lesson's video as a one-minute clip
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.get().onBind(null));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/opencontent/lessons/BUS100/L1_720.mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));

        Bundle course = new Bundle();
        course.putSerializable("courseId", "BUS100");
        course.putSerializable("categoryId", "SALES");
        course.putString("course_format", "lessons");
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, course));
        Wait.until(() -> screens.front() instanceof CourseItemFragment && CourseItemFragment.chapters.size() > 0);
        screens.front().getView().findViewById(R.id.play_video_btn).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        Wait.until(() -> progress("L1") != null);
        shadowOf(service.get().getPlayer()).invokeCompletionListener();
        Wait.until(() -> !progress("L1").get("end_time").isJsonNull());
    }
}
