package com.zenvovel.zgws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.helpshift.Core;
import com.helpshift.support.Support;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
  @Test
  public void faqsGetPlayerMetadataAndFacebookLoginIsTracked() throws InterruptedException {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(false);
    // The first FAQ call comes before the Facebook login, so the two logged showFAQs lines are
    // expected to differ in FB=NO and FB=YES.
    activity.ContactCustomerService("p1", "Hero", "7", 5, 2);
    activity.doFaceBookLogin();
    activity.ContactCustomerService("p1", "Hero", "7", 5, 2);

    List<String> faqs = Host.logs(Core.TAG);
    // Exactly two Helpshift lines are expected, one per ContactCustomerService call, so neither
    // launch nor login may log under that tag.
    assertEquals(2, faqs.size());
    for (String metadata : List.of("vipLevel=2", "level=5", "playerId=p1", "nickName=Hero",
        "serverId=7", "VK=NO")) {
      assertTrue(faqs.get(0).contains(metadata));
    }
    assertTrue(faqs.get(0).contains("FB=NO"));
    assertTrue(faqs.get(1).contains("FB=YES"));
    // The login's Adjust event is logged from Adjust's own threads, so the test polls the log, 100
    // times 100 ms, about ten seconds, instead of reading it once.
    assertTrue(Host.awaitAdjust("event'f0eaxd'"));
  }

  @Test
  public void serviceHintShowsUnreadMessages() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(false);
    assertEquals(0, activity.isShowServiceHint());
    try {
      Support.setNotificationCount(2);
      assertEquals(1, activity.isShowServiceHint());
    } finally {
      Support.setNotificationCount(0);
    }
  }

  @Test
  public void userCenterLogsOutOfGameAndHelpshift() {
    UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.launchAndInit(false);
    activity.userCenter("7", "S7", "u1", "p1", "Hero", 5, 2);

    assertTrue(Host.logs(UnityPlayer.TAG).contains("GameObj.onLogout()"));
    // Core.logout is expected to be the only Helpshift line that userCenter produces.
    assertEquals(List.of("logout"), Host.logs(Core.TAG));
  }

  @Test
  public void createRoleIsTracked() throws InterruptedException {
    UnityPlayerNativeActivityTest.launchAndInit(false)
        .createRole("7", "S7", "u1", "p1", "Hero", "onRole");
    assertTrue(Host.awaitAdjust("event's0r3go'"));
  }
}
