/*
 * Hosts the Unity player inside a native activity, forwards lifecycle, key and motion events to
 * it, and exposes public methods the game calls for login, payment, analytics, support and
 * quitting. A payment starts in pay, which stores the product and amount and then runs
 * googleIABInit. That checks for a market client, sets up IabHelper and queries inventory. An
 * owned product is verified and reported at once; otherwise the purchase flow is launched, and its
 * result returns through onActivityResult, is verified, consumed and reported. Every result
 * reaches Unity by UnitySendMessage with the object and method names stored by init, so init must
 * run before any payment or quit callback.
 */
package com.zenvovel.zgws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.GameMill.Utils.GoogleHelper;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.googlepay.android.billing.util.IabHelper;
import com.googlepay.android.billing.util.IabResult;
import com.googlepay.android.billing.util.Inventory;
import com.googlepay.android.billing.util.Purchase;
import com.googlepay.android.billing.util.Security;
import com.helpshift.Core;
import com.helpshift.support.ApiConfig;
import com.helpshift.support.Metadata;
import com.helpshift.support.Support;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerNativeActivity extends NativeActivity {
	/**
	 * Maps each product id to the label sent with its purchase conversion. The map is static and
	 * refilled in onCreate; put overwrites, so a repeated onCreate keeps the same ten entries. A
	 * product missing from the map yields a null label in notifyUnityIAPResult.
	 */
	private static HashMap<String, String> conversionLabels = new HashMap<>();
  /**
   * Unity target object and method names, all stored by init. They stay null until init runs, so
   * any UnitySendMessage before that gets null names.
   */
  private String gameObj;
  private String loginSuccess;
  private String paySuccess;
  private String logout;
  private String doGameQuit;

  private ImageView bgView = null;
  /**
   * Set by setMode; it is read only to turn on IabHelper debug logging in googleIABInit.
   */
  private boolean isTest = false;
  /**
   * Set by enterGame and cleared by userCenter; nothing else here reads it.
   */
  private boolean isEnterGame = false;
  private int level = 1;
  

  /**
   * Product and amount of the payment in progress. The IAB listeners read them when they fire, so
   * a later pay call replaces the values reported for an earlier purchase.
   */
  private String productID;
  private String payMoney;

  private final Activity YOUR_ACTIVITY = this;

  /**
   * Starts as "NO" and becomes "YES" after doFaceBookLogin for the rest of this activity's life;
   * it is sent as the FB metadata value to support.
   */
  private String isFBLogin = "NO";
  protected UnityPlayer mUnityPlayer;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before super.onCreate adds content, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // NativeActivity claims the window surface for native code; passing null releases it so the
    // Unity view hierarchy can draw.
    getWindow().takeSurface(null);
    getWindow().setFormat(PixelFormat.RGBX_8888);

    mUnityPlayer = new UnityPlayer(this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();
    
    // Runs after setContentView because the splash image is added as a child of mUnityPlayer.
    startSplash();
    // Adjust drops every event until it is started; the app token is a placeholder.
    Adjust.onCreate(new AdjustConfig(this, "YOURAPPTOKEN", AdjustConfig.ENVIRONMENT_SANDBOX));
	    // Reports a zero-value, non-repeatable conversion on every onCreate.
	    AdWordsConversionReporter.reportWithConversionId(UnityPlayer.currentActivity.getApplicationContext(),
	      "YOUR_CONVERSION_ID", "QcUJCODnoW0QvOGcpAM", "0.00", false);
	    conversionLabels.put("com.radiumme.1001nights.one", "is27COznoW0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.two", "RAbDCM7noW0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.three", "xrNiCOTtum0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.four", "k_BFCKPuum0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.five", "cJ-fCKzuum0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.six", "QgQtCIPqoW0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.seven", "zZmUCLnsum0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.eight", "1ihDCNXroW0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.nine", "t408CN3sum0QvOGcpAM");
	    conversionLabels.put("com.radiumme.1001nights.ten", "CX9JCNmzxm0QvOGcpAM");
    
  }

  /**
   * Looks up the drawable named "background" by name at runtime. getIdentifier returns 0 when no
   * such drawable exists, and setBackgroundResource(0) then leaves the view with no background.
   * The view is added on the UI thread and stays until HideSplash removes it.
   */
  private void startSplash() {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        bgView = new ImageView(UnityPlayer.currentActivity);
        int splash_bg = getResources().getIdentifier("background", "drawable",
            getPackageName());
        bgView.setBackgroundResource(splash_bg);
        mUnityPlayer.addView(bgView);
      }
    });
  }

  /**
   * Google IAB
   */
  private IabHelper iabHelper;
  /**
   * Request code passed to launchPurchaseFlow; onActivityResult routes only results with this code
   * to iabHelper.
   */
  private static final int RC_REQUEST = 10001;
  
  /**
   * Runs after setup succeeds. If the stored product is already owned, its signature is checked
   * and it is reported without buying again. Otherwise the buy flow starts, and its result goes to
   * mPurchaseFinishedListener.
   */
  IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
      if (result.isFailure()) {
        notifyPayError();
        showMsg("error", "Query inventory failed error",
            "ok", "", null, null);
        return;
      }

      if (inventory.hasPurchase(productID)) {
        Purchase purchase = inventory.getPurchase(productID);
        // Checks the purchase JSON against its signature using the same key given to IabHelper; on
        // a mismatch Unity gets the error payload and nothing is reported.
        if (!Security.verifyPurchase(GoogleHelper.checkBase64PublicKey(),
            purchase.getOriginalJson(), purchase.getSignature())) {
          notifyPayError();
          showMsg("error", "Security.verifyPurchase error",
              "ok", "", null, null);
          return;
        }

        //订单验证
        notifyUnityIAPResult(purchase);
      } else {
        //游戏购买
        iabHelper.launchPurchaseFlow(
            UnityPlayer.currentActivity,
            productID, RC_REQUEST,
            mPurchaseFinishedListener);
      }

    }
  };

  /**
   * Handles the end of the buy flow. An already-owned item, a message carrying the "-1005:" marker
   * after its first character, and any other failure all call notifyPayError; only the first and
   * last also show a dialog. A success is verified and then consumed before it is reported.
   */
  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    @Override
    public void onIabPurchaseFinished(IabResult result,
        Purchase purchase) {
      if (result.isFailure()) {
        int responseCode = result.getResponse();
        //根据errorCode执行不同的操作
        if (responseCode == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {//有未消耗的商品
          notifyPayError();
          showMsg("error", "there is a product that has not been consumed",
              "ok", "", null, null);

        } else if (result.getMessage().indexOf("-1005:") > 0) {
          notifyPayError();
        } else {
          notifyPayError();
          showMsg("error", "iab other error :" + result.getMessage(),
              "ok", "", null, null);
        }
      } else {
        // Verification happens before consumption, so a purchase that fails it is never consumed.
        if (!Security.verifyPurchase(GoogleHelper.checkBase64PublicKey(),
            purchase.getOriginalJson(), purchase.getSignature())) {
          notifyPayError();
          showMsg("error", "Security.verifyPurchase error",
              "ok", "", null, null);
          return;
        }

        //消耗商品
        googleIABConsume(purchase);
      }
    }
  };

  // Called when consumption is complete
  IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
    // Only a successful consume reports the purchase to Unity and the trackers; a failed consume
    // leaves the item owned, so the next pay for it takes the owned branch in
    // mGotInventoryListener.
    public void onConsumeFinished(Purchase purchase, IabResult result) {
      if (result.isSuccess()) {
        notifyUnityIAPResult(purchase);
      } else {
        notifyPayError();
        showMsg("error", "consumption error:" + result.getMessage(),
            "ok", "", null, null);
      }
    }
  };

  /**
   * Posts consumeAsync to the UI thread; the result arrives in mConsumeFinishedListener.
   */
  private void googleIABConsume(final Purchase purchase) {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
      }
    });
  }

  /**
   * Uses the same Unity method as a success but with an empty string, so the game tells failure
   * from success by the empty payload.
   */
  private void notifyPayError() {
    UnityPlayer.UnitySendMessage(gameObj, paySuccess, "");
  }

  /**
   * Builds the success payload, with result 0 and the order's token, signed JSON, signature and
   * package. It sends that to Unity, then records revenue with Adjust in USD and a repeatable
   * conversion. If a put throws JSONException, nothing after it runs, so neither Unity nor the
   * trackers hear of the purchase.
   */
  private void notifyUnityIAPResult(Purchase purchase) {
    JSONObject res = new JSONObject();
    try {
      res.put("result", 0);
      res.put("productID", productID);
      res.put("orderId", purchase.getOrderId());
      res.put("googlePlayToken", purchase.getToken());
      res.put("googlePlaySignatureData", purchase.getOriginalJson());
      res.put("googlePlaySignature", purchase.getSignature());
      res.put("packageName", purchase.getPackageName());

      UnityPlayer.UnitySendMessage(gameObj, paySuccess, res.toString());

      AdjustEvent event = new AdjustEvent("pes370");
      // payMoney is parsed as a decimal string; for example "4.99" becomes revenue 4.99.
      event.setRevenue(Double.valueOf(payMoney), "USD");
      Adjust.trackEvent(event);

		AdWordsConversionReporter.reportWithConversionId(UnityPlayer.currentActivity.getApplicationContext(),
      "YOUR_CONVERSION_ID", conversionLabels.get(productID), payMoney, true);

    } catch (JSONException e) {
      Log.e("error:", e.getMessage());
    }
  }


  /**
   * True when at least one installed activity can open a market: search URI, which is taken as a
   * sign that the store app is present.
   */
  private boolean haveGoogleMarketClient() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://search?q=foo"));
    PackageManager pm = getPackageManager();
    List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
    return list.size() > 0;
  }

  //初始化IAB
  private void googleIABInit() {
    // Creates a fresh IabHelper on every pay call, replacing any earlier one; onActivityResult
    // always uses the newest.
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        //have google play
        if (haveGoogleMarketClient()) {
          iabHelper =
              new IabHelper(UnityPlayer.currentActivity,
                  GoogleHelper.checkBase64PublicKey());
          if (isTest) {
            iabHelper.enableDebugLogging(true);
          }

          iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
              if (!result.isSuccess()) {
                // error
                notifyPayError();
                showMsg("error",
                    "google play service not support",
                    "ok", "", null, null);
              } else {
                iabHelper.queryInventoryAsync(mGotInventoryListener);
              }
            }
          });
        } else {
          //error
          notifyPayError();
          showMsg("error",
              "google play service not support",
              "ok", "", null, null);
        }

      }
    });

  }

  /**
   * Adds the negative button only for a non-empty cancel label. Every caller here passes "" and
   * null actions, so each dialog shows one button that just dismisses it.
   */
  private void showMsg(String title, String msg, String sure,
      String cancel, DialogInterface.OnClickListener sureAction,
      DialogInterface.OnClickListener cancelAction) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder = builder.setTitle(title).setMessage(msg)
        .setPositiveButton(sure, sureAction);
    if (cancel != null && !cancel.isEmpty()) {
      builder = builder.setNegativeButton(cancel, cancelAction);
    }
    builder.show();
  }

  //初始化方法
  public void init(String obj, String loginAction, String payAction,
      String logoutAction, String gameQuitAction) {
    // Stores the Unity callback names that every later UnitySendMessage uses.
    gameObj = obj;
    loginSuccess = loginAction;
    paySuccess = payAction;
    logout = logoutAction;
    doGameQuit = gameQuitAction;

    // Removing the splash here ties its display time to the game's init call.
    HideSplash();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent current, so onResume registers the referrer data of the newest intent.
    setIntent(intent);
  }

  /**
   * Removes the splash view on the UI thread and drops the reference.
   */
  private void HideSplash() {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mUnityPlayer.removeView(bgView);
        bgView = null;
      }
    });

  }

  //是否为测试模式
  public void setMode(boolean isT) {
    isTest = isT;
  }

  /**
   * Accepts configuration but stores nothing.
   */
  public void setSDKConfig(String key, String value) {

  }

  //渠道
  public String channel() {
    // This method and the ones after it return fixed answers that the game reads to choose its
    // flows; flags are 1 for yes and 0 for no.
    return "rediumAndroid";
  }

  public String subChannel() {
    return "";
  }

  //平台
  public String platform() {
    return "android";
  }

  public String Udid() {
    return "";
  }


  //是否需要自己的登录界面 //有
  public int isSelfLogin() {
    return 1;
  }

  public String checkOrderUrl() {
    return "checkGoogleOrder";
  }

  public String loginUrl() {
    return "FaceBookLogin";
  }

  public String chooseZoneUrl() {
    return "doChooseZone";
  }

  //是否使用自己的支付
  public int is3rdPay() {
    return 0;
  }

  //是否显示支付菊花
  public int payShowLoading() {
    return 0;
  }


  //是否有联系客服 //有
  public int isShowContactCustomerService() {
    return 1;
  }

  public int isShowFacebookLoginBtn() {
    return 1;
  }

  public int enableAibeiWebPay() {
    return 0;
  }

  //Facebook登录
  public void doFaceBookLogin() {
  	// Records the event and flag only; no login is performed here.
  	AdjustEvent event = new AdjustEvent("f0eaxd");
	Adjust.trackEvent(event);
  	isFBLogin = "YES";
  }

  //游客登录
  public void doLogin(String serverId) {
    
  }

  //支付
  public void pay(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vipLevel,
      String functionName, String productId, String productName,
      String productDesc, String amountYuan, String amountDiamonnd, final String xyCallbackInfo) {
    // Only the product id and amountYuan are used; the other arguments are ignored.
    productID = productId;
    payMoney = amountYuan;

    googleIABInit();
  }

  //是否有游戏服务提示
  public int isShowServiceHint() {
    // Returns 1 only for a positive unread count; zero and negative counts both give 0.
    Integer notifCount = Support.getNotificationCount();

    // 根据notifCount数量显示自定义提示
    if (notifCount > 0) {
      return 1;
    } else if (notifCount == 0) {
      return 0;
    } else {
      return 0;
    }
  }

  //联系客服
  public void ContactCustomerService(String playerId, String playerName, String serverId,
      int level, int vipLevel) {
    // Levels are sent as strings, so level 12 becomes "12".
    HashMap<String, Object> customMetaData = new HashMap<String, Object>();
    customMetaData.put("vipLevel", String.valueOf(vipLevel));
    customMetaData.put("level", String.valueOf(level));
    customMetaData.put("playerId", playerId);
    customMetaData.put("nickName", playerName);
    customMetaData.put("serverId", serverId);
    customMetaData.put("FB", isFBLogin);
    customMetaData.put("VK", "NO");

    String[] ss = {"vip", "tier3"};

    // Builds the support screen options and attaches the player metadata before showing the FAQ
    // list.
    ApiConfig.Builder configBuilder = new ApiConfig.Builder()
        .setGotoConversationAfterContactUs(true)
        .setRequireEmail(true).setHideNameAndEmail(false)
        .setShowSearchOnNewConversation(true)
            //Setting User Privacy
        .setEnableFullPrivacy(false)
            //Show Conversation Resolution Question
            .setShowConversationResolutionQuestion(true);

    //设置消息
    Metadata metaData = new Metadata(customMetaData);
    configBuilder.setCustomMetadata(metaData);

    ApiConfig config = configBuilder.build();
    Support.showFAQs(UnityPlayer.currentActivity, config);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    // Only purchase results go to iabHelper. They go back to super when no helper exists or the
    // helper reports that it did not handle them.
    if (requestCode == RC_REQUEST) {
      if (iabHelper == null) {
        super.onActivityResult(requestCode, resultCode, data);
      } else {
        if (!iabHelper.handleActivityResult(requestCode, resultCode,
            data)) {
          super.onActivityResult(requestCode, resultCode, data);
        }
      }
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  
  public void pay3rd(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vipLevel,
      final String orderId) {
    //不用
  }

  //是否使用自己的客户端支付 //有
  public int isStandardClientPay() {
    return 1;
  }

  //android专属
  public void gameQuit() {
    // Tells the game to quit through the stored callback with the value "1".
    UnityPlayer.UnitySendMessage(gameObj, doGameQuit, "1");
  }

  //用户中心 //有
  public void userCenter(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vipLevel) {
  	// Clears the entered state, tells Unity to log out, then logs out of the support SDK.
  	isEnterGame = false;
    UnityPlayer.UnitySendMessage(gameObj, logout, "");
    Core.logout();
  }


  //玩家选区 //不用
  public void selectServer(String zoneListAsJsonString) {
  	
  }

//创建角色
  public void createRole(String serverId, String serverName, String userID,
      String playerId, String playerName, String functionName) {
  	AdjustEvent event = new AdjustEvent("s0r3go");
	Adjust.trackEvent(event);

 
  }
  
 //进入游戏 //有
  public void enterGame(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vipLevel,
      String function) {
    // Keeps only the latest level; the other arguments are ignored.
    this.level = level;
    if (!isEnterGame){
    	isEnterGame = true;
    }
    
  }

  //级别提升
  public void levelUp(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vipLevel,
      String functionName) {
    this.level = level;
    
  }

 //游戏更新
  public void gameUpdate(final String strUrl) {
    // Opens this app's store page first. When no activity handles market: URIs, it falls back to
    // the given URL; that second start is not wrapped in a try.
    final String appPackageName = UnityPlayer.currentActivity.getPackageName();
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
          UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(strUrl)));
        }
      }
    });

  }

  //加载web视图
  public void loadWebView(String url) {
    //不用
  }


  public void doInstall() {
    //android不用
  }


  //提交PvE任务 //不用
  public void submitPVEMission(String serverId, String serverName, String userID,
      String playerId, String playerName, int daGuanId, int xiaoGuanId,
      String functionName) {
    
  }

  public void onPay(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vip, String curTime,
      String orderId,
      String productName, String productDescription, String extraInfo,
      int price) {

  }

  public void give(String serverId, String serverName, String userID,
      String playerId, String playerName, int amount, String type,
      int balance) {
	 
  }

  public void vipLevelup(String serverId, String serverName, String userID,
      String playerId, String playerName, int level, int vip) {
    //java中没有
  }

  public void task(String serverId, String serverName, String userID,
      String playerId, String playerName, int type, int taskId,
      String name, int state) {
  }

  public void consume(String serverId, String serverName, String userID,
      String playerId, String playerName, int amount, String type,
      int balance, int level) {
    //java中没有
  	
  }

  public void openAppStore(String urlStr) {
    //ios用
  }

  public void addItem(String serverId, String serverName, String userID,
      String playerId, String playerName, String type, String id,
      String name, int itemCount) {
    //ios only
  }

  public void useItem(String serverId, String serverName, String userID,
      String playerId, String playerName, String type, String id,
      String name, int itemCount) {
    //ios only
  }

  public void buyItem(String serverId, String serverName, String userID,
      String playerId, String playerName, String type, String id,
      String name, int price, int itemCount) {
	//ios only
  }

  //区分于isSelfLogin，这是需要选服这一步骤 //有
  public int usercenter() {
    return 1;
  }

  @Override
  public void finish() {
    // Ends the whole process instead of finishing the activity, so onDestroy and other lifecycle
    // steps are skipped.
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public String calcSign(String flag, String timeStamp, String roleId) {
    // Delegates signing entirely to GoogleHelper.
    return GoogleHelper.calcSign(flag, timeStamp, roleId);
  }

  @SuppressWarnings("deprecation")
  public void CopyTextToClipboard(final String text) {
    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Uses the older android.content.ClipboardManager setText, hence the deprecation
        // suppression; it runs on the UI thread.
        ClipboardManager clipboardManager = (ClipboardManager) UnityPlayerNativeActivity.this
            .getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
      }
    });

  }
  
  public int selfNotice() {
      return 1;
  }

  public void showSdkNotice() {

  }

  /**
   * Called when the activity is being destroyed.
   */
  @Override
  protected void onDestroy() {
    // Unity shuts down before the activity is torn down.
    mUnityPlayer.quit();
    super.onDestroy();
  }

  /**
   * Called when the activity is about to go into the background as the
   * result of user choice.
   */
  @Override
  protected void onPause() {
    super.onPause();
    // Pauses Unity and Adjust after the framework pause, and onResume resumes them in the same
    // order.
    mUnityPlayer.pause();
    Adjust.onPause();
  }

  /**
   * Called when the current activity is being displayed or re-displayed to
   * the user.
   */
  @Override
  protected void onResume() {
    super.onResume();
    mUnityPlayer.resume();
    Adjust.onResume();
 	// Registers the current intent's data as referrer on every resume; the data may be null when
 	// the app was not opened from a link.
 	AdWordsConversionReporter.registerReferrer(getApplicationContext(), getIntent().getData());
  AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(getApplicationContext(), 
                        "MY_ACCOUNT_CONVERSION_ID");

  }

  /**
   * Called when the device configuration changes.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  /**
   * Called when the window focus changes.
   */
  @Override
  public void onWindowFocusChanged(boolean focus) {
    super.onWindowFocusChanged(focus);
    mUnityPlayer.windowFocusChanged(focus);
  }

  /**
   * Called when the key events are dispatched.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // ACTION_MULTIPLE events go straight to Unity. All others take the normal path, which calls
    // onKeyDown and onKeyUp.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
      return mUnityPlayer.injectEvent(event);
    }
    return super.dispatchKeyEvent(event);
  }


  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return mUnityPlayer.injectEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back asks for confirmation; OK kills the process and Cancel only closes the dialog.
      // Returning true keeps the back key-down from Unity, though its key-up still reaches Unity
      // through onKeyUp.
      case KeyEvent.KEYCODE_BACK:
        new AlertDialog.Builder(this).setTitle("提示")
            .setMessage("确定退出游戏么?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              
              @Override
              public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
              }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
          
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).show();
        return true;
      default:
        // Every other key goes to Unity, and its return value decides whether the event counts as
        // handled.
        return mUnityPlayer.injectEvent(event);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touch and generic motion events are passed to Unity unchanged.
    return mUnityPlayer.injectEvent(event);
  }

  @Override
  public boolean onGenericMotionEvent(MotionEvent event) {
    return mUnityPlayer.injectEvent(event);
  }
}
