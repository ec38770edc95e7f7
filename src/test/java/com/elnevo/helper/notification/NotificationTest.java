/*
 * Robolectric tests of local notifications in three forms: the four timed reminder slots checked
 * by NotificationServiceSingle, a pushed message queued in NotificationService, and an alarm that
 * reaches NotificationBroadcastReceiver. Time is moved by idling the main looper, which advances
 * Robolectric's clock. The services' own timers run on real threads, so some checks wait in real
 * time and others call the service's check and show methods directly. A shown notification is
 * looked up under the app name's string id, so only the latest one posted with that id is seen.
 */
package com.elnevo.helper.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.garrolia.diddlbubble.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private AppActivity activity;
	private NotificationManager notificationManager;

	@Before
	public void setUp() {
		// The helper saves the title on its first use only, in the preferences of that test's app.
		ReflectionHelpers.setStaticField(NotificationHelper.class, "_notificationHelper", null);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		notificationManager = activity.getSystemService(NotificationManager.class);
	}

	/** Creates and starts the service that the helper last asked Android for, as Android would. */
	private <T extends Service> T startRequestedService(Class<T> serviceClass) {
		Intent intent = null;
		// Drains the queue of started services so that the last one requested is used, then checks
		// that it is of the expected class.
		for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
			intent = next;
		}
		assertEquals(serviceClass.getName(), intent.getComponent().getClassName());
		// Starting with the recorded intent gives the service the extras the helper put in it.
		return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1).get();
	}

	private Notification shown() {
		return shadowOf(notificationManager).getNotification(R.string.app_name);
	}

	private String shownText() {
		Notification notification = shown();
		// Null when nothing is shown; otherwise the text comes from the notification's EXTRA_TEXT.
		return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Waits for a service's own timer to post a notification. */
	private String awaitShownText() throws InterruptedException {
		// Polls up to 250 times, 20 ms apart, for about five seconds, because the timer thread
		// posts outside the main looper. Gives null if nothing is shown by then.
		for (int i = 0; i < 250 && shown() == null; i++) {
			Thread.sleep(20);
		}
		return shownText();
	}

	private void passSeconds(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void setSlots() {
		// Four messages with intervals of 60, 120, 180 and 240 seconds in slot order, then
		// notifycation; the first slot is due 60 seconds later.
		NotificationHelper.setNotifyMessages("one", "two", "three", "four");
		NotificationHelper.setNotifyTime(60, 120, 180, 240);
		NotificationHelper.notifycation();
	}

	/** One tick of the service's timer. */
	private boolean tick(NotificationServiceSingle service) {
		// Calls the same two methods as a timer tick, in the same order, so the test decides when
		// ticks happen.
		if (service.checkPushStatus()) {
			service.showNotification();
			return true;
		}
		return false;
	}

	@Test
	public void reminderSlotsShowInOrderEachOnce() throws InterruptedException {
		setSlots();
		// After 61 seconds only slot one's 60-second mark has passed.
		passSeconds(61);
		NotificationServiceSingle service = startRequestedService(NotificationServiceSingle.class);
		// The service's first tick comes at once; the next ones are ten seconds apart, so the test ticks.
		assertEquals("one", awaitShownText());
		assertEquals("DiddlBubble", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Right after slot one shows, no other slot is due and slot one does not repeat.
		assertFalse(tick(service));

		String[] later = { "two", "three", "four" };
		for (String text : later) {
			// Each further 60 seconds makes exactly the next slot due: at 121, 181 and 241
			// seconds, two, three and four show in turn.
			passSeconds(60);
			assertTrue(tick(service));
			assertEquals(text, shownText());
		}
		passSeconds(600);
		// After all four have shown, ten more minutes bring nothing, since each slot shows only
		// once.
		assertFalse(tick(service));
	}

	@Test
	public void slotsStayQuietUntilTheirRulesAllow() {
		// Built but not created, so no timer runs and only direct checks happen.
		NotificationServiceSingle service = Robolectric.buildService(NotificationServiceSingle.class).get();
		// Slot 2 waits while slot 1 is enabled and not yet due.
		NotificationHelper.setNotifyMessages("one", "two", "three", "four");
		// Slot one's interval is 120 and slot two's is 60, so at 61 seconds slot two is due by
		// time but still waits for slot one.
		NotificationHelper.setNotifyTime(120, 60, 180, 240);
		NotificationHelper.notifycation();
		passSeconds(61);
		assertFalse(service.checkPushStatus());

		// The master switch off keeps every slot silent.
		NotificationHelper.cancelNotification();
		passSeconds(600);
		assertFalse(service.checkPushStatus());

		// An unset reference time shows nothing.
		NotificationHelper.setNotifyEnable(true);
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_LastedPlayTimeString, "", activity);
		assertFalse(service.checkPushStatus());

		// Nor does an unset interval.
		NotificationServiceSingle.setStringForKey(NotificationServiceSingle.Key_NotifyTime_1, "", activity);
		// Even after notifycation and 600 more seconds there is still nothing, and no notification
		// was posted at any point in this test.
		NotificationHelper.notifycation();
		passSeconds(600);
		assertFalse(service.checkPushStatus());
		assertNull(shown());
	}

	@Test
	public void destroyedReminderServiceStopsItsTimer() throws InterruptedException {
		// Records the threads alive before the service starts, so any new Timer- thread is the
		// service's. It must end within two seconds of destroy.
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		Robolectric.buildService(NotificationServiceSingle.class).create().destroy();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!started.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void pushedMessageShowsOnceAfterItsMark() throws InterruptedException {
		// The mark is 60 seconds ahead of the clock.
		NotificationHelper.pushMessage("come back", ShadowSystem.currentTimeMillis() + 60000, 1);
		startRequestedService(NotificationService.class);

		// The timer checks every second; a mark still ahead stays queued.
		Thread.sleep(1500);
		// 1.5 s of real time gives at least one check while the mark is still ahead.
		assertNull(shown());
		assertEquals(1, NotificationService.mMessageList.size());

		// Moving the clock 61 seconds puts the mark behind it; the timer's next real-time check
		// shows the message and removes it from the list.
		passSeconds(61);
		assertEquals("come back", awaitShownText());
		assertTrue(NotificationService.mMessageList.isEmpty());
	}

	@Test
	public void alarmMessageShowsWhenTheAlarmGoesOff() {
		long mark = ShadowSystem.currentTimeMillis() + 3600000;
		NotificationHelper.sharedNotificationHelper().SerialzeAlarm(new NotificationMessage("alarm text", mark));

		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The alarm must be RTC_WAKEUP at exactly the message's mark, one hour ahead.
		assertEquals(mark, alarm.getTriggerAtMs());
		passSeconds(3600);
		// The clock is moved to the mark before firing. The main looper is then idled so the
		// broadcast is handled before the text is read.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("alarm text", shownText());
	}

	@Test
	public void broadcastWithoutTheTextShowsNothing() {
		NotificationBroadcastReceiver receiver = new NotificationBroadcastReceiver();
		// A null intent, one with no extras and one without the message key must all show nothing
		// and throw nothing.
		receiver.onReceive(activity, null);
		receiver.onReceive(activity, new Intent());
		receiver.onReceive(activity, new Intent().putExtra("other", "text"));
		assertNull(shown());
	}
}
