/*
 * Hosts the cocos2d slot game and handles in-app billing and ad SDK calls. onCreate reads the
 * saved ad-removal flag, starts billing setup, then builds the GL view, director, shared game
 * services and the main menu scene. When billing setup succeeds, it queries seven SKUs. An owned
 * removeads is saved as a preference, and an owned coin pack is consumed. actuallyBuyProduct opens
 * the store flow, and its result returns through onActivityResult to the helper. Every successful
 * purchase is consumed, and only then does update credit it to the stored "coins" balance or the
 * ad flag. The remaining lifecycle methods pass pause, resume and teardown on to the director,
 * sound and Chartboost.
 */
package com.pelberel.buffaloslotsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.pelberel.buffaloslotsfree.Layers.CoinsView;
import com.pelberel.buffaloslotsfree.Layers.MainMenuLayer;
import com.pelberel.buffaloslotsfree.common.Global;
import com.pelberel.buffaloslotsfree.common.Macros;
import com.pelberel.buffaloslotsfree.common.SharedPref;
import com.pelberel.buffaloslotsfree.common.SoundManager;
import com.pelberel.buffaloslotsfree.util.IabHelper;
import com.pelberel.buffaloslotsfree.util.IabResult;
import com.pelberel.buffaloslotsfree.util.Inventory;
import com.pelberel.buffaloslotsfree.util.Purchase;
import com.social.Amazon.AmazonAd;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class VegasSlotsActivity extends Activity
{

	public CoinsView buyCoinLayer;
	
	/**
	 * Tag used by every Log call in this class.
	 */
	private static String TAG = "Pharaoh Slots Activity";

	Context context;
	
	/**
	 * Passes every message to the base Handler, so messages sent to handlerIAP cause no extra work
	 * here; initSocial creates it on the calling thread's looper.
	 */
	public static class VegaSlotHandlerIAP extends Handler 
	{
		
        @Override
        public void handleMessage(Message msg) 
        {
        	super.handleMessage(msg);
        }
	}

	/**
	 * Read once in onCreate from the "isAdRemoved" preference; it gates the AppLovin interstitial
	 * there and in onStart. update writes the preference but not this field, so a later removal
	 * applies from the next onCreate.
	 */
	public boolean isAdsRemoved = false;
	public VegaSlotHandlerIAP handlerIAP;
	/**
	 * Assigned only on a successful inventory query.
	 */
	private Inventory inventoryActivity;
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Created in onCreate; the consume listener and onActivityResult return early when it is null.
	 */
	IabHelper mHelper;
	
	/**
	 * Both values go to ChartboostXBridge in initSocial.
	 */
	String appId       = "YOUR_CHARTBOOST_APP_ID";
    String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE"; 
    
    String appKey = "YOUR_APP_KEY";
	
	    
	    // Listener that's called when we finish querying the items and subscriptions we own
		    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		    	
		        @Override
		        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		        {
		            // On a failed query the inventory is ignored: nothing is stored or consumed.
		            if (!result.isFailure()) 
		            {		
		            	inventoryActivity = inventory;
		            			            
				            // The else-if chain acts on at most one SKU per query, checking
				            // removeads first and then the coin packs from smallest to largest. A
				            // second owned pack waits for a later query.
				            if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.removeads")) 
				 			{    
				            	// hasPurchase was just true, so this always stores true; commit
				            	// writes synchronously so the next onCreate sees it.
				            	boolean isAdRemoved = inventory.hasPurchase("com.pelberel.buffaloslotsfree.removeads");
				        	    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				            	SharedPreferences.Editor spe = sp.edit();
				            	spe.putBoolean("isAdRemoved", isAdRemoved);
				            	spe.commit();
				 			}
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins1000")) 
				 			{
				 				// Owned coin packs are consumed, not kept, so the coins are
				 				// credited in mConsumeFinishedListener and the SKU can be bought
				 				// again.
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins1000"), mConsumeFinishedListener);
				 			}
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins3200")) 
				 			{
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins3200"), mConsumeFinishedListener);
				 			}
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins8000")) 
				 			{
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins8000"), mConsumeFinishedListener);
				 			}
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins20k")) 
				 			{
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins20k"), mConsumeFinishedListener);
				 			}
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins80k")) 
				 			{
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins80k"), mConsumeFinishedListener);
				 			}				 			
				 			else if (inventory.hasPurchase("com.pelberel.buffaloslotsfree.coins200k")) 
				 			{
				 				mHelper.consumeAsync(inventory.getPurchase("com.pelberel.buffaloslotsfree.coins200k"), mConsumeFinishedListener);
				 			}
		            }
		        }
		    };
		    
		    
		    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, 
                Purchase purchase)
        {    
        	try
        	{	
        		// Runs when the helper finishes the flow that actuallyBuyProduct started.
        		Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
               // A failure shows a toast and returns without consuming. A success consumes every
               // SKU, removeads included, so even ad removal is applied in the consume listener
               // through update.
               if (result.isFailure()) 
               {
        	    	Log.d(TAG, "Error purchasing: " + result);
        	    	Toast.makeText(getApplicationContext(), "Error purchasing"+ result, Toast.LENGTH_LONG).show();
        	    	return;
               }
               else
               {
            	   // consume right away so the item can be bought again
            	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);
               }
        	}
        	catch(Exception e)
        	{	
		    	// Any exception while handling the result is shown to the user as a full stack
		    	// trace in an alert on the activity context.
		    	AlertDialog alert = new AlertDialog.Builder(context).create();
		        StringWriter writer = new StringWriter();
		        e.printStackTrace(new PrintWriter(writer));
		        alert.setMessage(writer.toString());
		        alert.show();
        	}    	
        }
	 };
		    
		    // Called when consumption is complete
	 IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    @Override
	    public void onConsumeFinished(Purchase purchase, IabResult result) {
		     Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
		
		     // if we were disposed of in the meantime, quit.
		     if (mHelper == null) return;
		
		     // Credit happens only after consumption succeeds. A failed consume is just logged,
		     // and an owned coin pack is consumed again by the next startup inventory query.
		     if (result.isSuccess()) 
		     {
		    	 // Each coin branch calls update, which adds that pack's amount to the stored
		    	 // balance. A SKU outside this list is consumed with no credit.
		    	 if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins1000"))
		    	    {
		    		 	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"1000 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins3200"))
		    	    {
		    		 	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"3200 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins8000"))
		    	    {
		    	    	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"8000 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins20k"))
		    	    {
		    	    	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"20000 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins80k"))
		    	    {
		    	    	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"80000 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.coins200k"))
		    	    {
		    	    	update(context, purchase.getSku());
		    	    	Toast.makeText(getApplicationContext(),"200000 Coins Bought Successfully!",Toast.LENGTH_LONG).show();
		    	    }    
		    	    else if(purchase.getSku().equals("com.pelberel.buffaloslotsfree.removeads"))
		    	    {
		    	    	Toast.makeText(getApplicationContext(),"Congratulations! Ads have been removed",Toast.LENGTH_LONG).show();
		    	    	// update commits isAdRemoved as true, but this activity's isAdsRemoved
		    	    	// field keeps its value until the next onCreate.
		    	    	update(context, "com.pelberel.buffaloslotsfree.removeads");
		    	    }
		    	    
		         Log.d(TAG, "Consumption successful. Provisioning.");      
		     }
		     else 
		     {
		         Log.d(TAG, "Error while consuming: " + result);
		     }
		     Log.d(TAG, "End consumption flow.");
	    }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The flag is read before AppLovin is initialised, so a user who removed ads sees no
		// interstitial at launch.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		isAdsRemoved = sp.getBoolean("isAdRemoved", false);
		AppLovinSdk.initializeSdk(this);
		if(!isAdsRemoved)
		{
			AppLovinInterstitialAd.show(this);
		}
		// Set before billing setup starts, so the async listeners that pass context to preferences
		// and update find it assigned.
		context = this;
		
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// compute your public key and store it in base64EncodedPublicKey
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		
		// Setup is asynchronous. The inventory query is issued only from this callback on success,
		// so a failed setup leaves owned purchases unprocessed until the next launch.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		
			@Override
			public void onIabSetupFinished(IabResult result) 
			{
				if (!result.isSuccess()) 
				{
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				else
				{
					// Hooray, IAB is fully set up!
					Log.d(TAG, "Hooray, IAB is fully set up! " + result);
					
			     	// The same seven SKUs that the inventory and consume listeners handle; true
			     	// asks for item details as well as ownership.
			     	List <String>additionalSkuList = new ArrayList <String> ();
					additionalSkuList.add("com.pelberel.buffaloslotsfree.removeads");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins1000");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins3200");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins8000");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins20k");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins80k");
					additionalSkuList.add("com.pelberel.buffaloslotsfree.coins200k");
					try
					{
						mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
					}
					catch(IllegalStateException e)
					{
						// The query is skipped for this launch, and owned purchases wait for the
						// next start.
						Log.d(TAG, "illeagal state exception on query inventory");
					}
					
				}
			}
			});

		this.mHelper.enableDebugLogging(true);
		// Must run before setContentView further down, because Android rejects window feature
		// requests once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.mGLSurfaceView = new CCGLSurfaceView(this);

		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(this.mGLSurfaceView);

		CCDirector.sharedDirector().setDeviceOrientation(1);
		// The GL surface becomes the whole UI, and all drawing goes through the director attached
		// to it.
		this.setContentView(this.mGLSurfaceView);

		CGSize winSize = CCDirector.sharedDirector().winSize();
		Log.i("size =", String.format("width = %f, height = %f", winSize.width, winSize.height));

		// Fixes a 960x640 design size after logging the device's actual window size.
		CCDirector.sharedDirector().setScreenSize(960,640);

		// 60 frames per second, so 1/60, about 0.0167 s, between frames.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
		CCDirector.sharedDirector().setDisplayFPS(false);

		// Scale, preferences and sound are initialised before the main menu scene is created and
		// started.
		Macros.INIT_SIZE_SCALE();
		SharedPref.initialize();
		SoundManager.sharedSoundManager().initialize();
		
		// Configures Chartboost and creates handlerIAP.
		initSocial();
		
		CCScene mainScene = CCScene.node();
		
		mainScene.addChild(new MainMenuLayer());
		
		// Starts the director's loop with the main menu as the first scene.
		CCDirector.sharedDirector().runWithScene(mainScene);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{  
	    // With no helper, the result is dropped, and super is not called either.
	    if (mHelper == null) return;

	    // Pass on the activity result to the helper for handling
	    if (!mHelper.handleActivityResult(requestCode, resultCode, data))
	    {
	       // Results the helper reports as not handled fall back to the Activity default.
	       super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	/**
	 * Request code 10001 comes back through onActivityResult to the helper. A null helper does
	 * nothing. An IllegalStateException from the helper shows a retry toast instead of
	 * propagating.
	 */
	public void actuallyBuyProduct(String SKU)
	{
		Log.d(TAG, "actuallyBuyProduct and SKU" + SKU);
	    try 
	    {
	    	if(mHelper!=null)
	    	{
	    		mHelper.launchPurchaseFlow(this, SKU, 10001, mPurchaseFinishedListener, "");
	    	}
	    } 
		catch (IllegalStateException e)
		{
	    	Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * Static, so any Context can credit a purchase. It matches the SKU case-insensitively, sets
	 * the matching Global flag and adds the pack size to SharedPref "coins". For example, a
	 * balance of 500 plus coins3200 gives 3700. For removeads or an unknown SKU, nCoin stays 0 and
	 * the balance is written back unchanged.
	 */
	public static void update(Context c, String SKU)
	{
		int nCoin = 0;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);

		if("com.pelberel.buffaloslotsfree.coins1000".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_1000 = true;
			nCoin = 1000;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins1000", false);
		}
		else if( "com.pelberel.buffaloslotsfree.coins3200".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_3200 = true;
			nCoin = 3200;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins3200", false);
		}
		else if( "com.pelberel.buffaloslotsfree.coins8000".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_8000 = true;
			nCoin = 8000;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins8000", false);
		}
		else if( "com.pelberel.buffaloslotsfree.coins20k".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_20000 = true;
			nCoin = 20000;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins20k", false);
		}		
		else if( "com.pelberel.buffaloslotsfree.coins80k".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_80000 = true;
			nCoin = 80000;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins80k", false);
		}
		else if( "com.pelberel.buffaloslotsfree.coins200k".equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_200000 = true;
			nCoin = 200000;
			settings.edit().putBoolean("com.pelberel.buffaloslotsfree.coins200k", false);
		}
		else if( "com.pelberel.buffaloslotsfree.removeads".equalsIgnoreCase(SKU))
		{
			
        	// Committed synchronously so the flag is stored before update returns.
        	SharedPreferences.Editor spe = settings.edit();
        	spe.putBoolean("isAdRemoved", true);
        	spe.commit();
		}
		
		
		// update coins. 
		int currentCoin = SharedPref.getIntValue("coins", 0);
		currentCoin += nCoin;
		SharedPref.putValue("coins", currentCoin);
	}
	
	
	/**
	 * The bridge is initialised with this activity before the id and signature are set and install
	 * is called.
	 */
	public void initSocial()
	{
		ChartboostXBridge.initChartboostXBridge(this);
        ChartboostXBridge.setAppId(appId);
        ChartboostXBridge.setAppSignature(appSignature);
        ChartboostXBridge.install();
		
		handlerIAP = new VegaSlotHandlerIAP();	
	}

	public static void requestFacebookLogin()
	{
		
	}
	
	/**
	 * Shows an interstitial on every start unless ads were removed, then prefetches Chartboost
	 * more-apps and interstitial content for later display.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		if(!isAdsRemoved)
		{
			AppLovinInterstitialAd.show(this);
		}
		ChartboostXBridge.onStart();
		ChartboostXBridge.cacheMoreApps();
		ChartboostXBridge.cacheInterstitial();
	}

	@Override
	public void onPause() 
	{
		// Pausing music and the director stops game sound and frame updates while the activity is
		// hidden.
		super.onPause();

	    SoundManager.sharedSoundManager().pauseMusic();
	    CCDirector.sharedDirector().onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		ChartboostXBridge.onStop();
	}
	
	@Override
	public void onResume() 
	{
		// Sound resumes through SoundEngine directly rather than SoundManager, then the director
		// restarts, and the bridge is re-initialised with this activity.
		super.onResume();

	    SoundEngine.sharedEngine().resumeSound();
	    CCDirector.sharedDirector().onResume();
	    ChartboostXBridge.initChartboostXBridge(this);
	}

	@Override
	public void onDestroy() 
	{
		// Stops music, then tears down the Chartboost bridge and the Amazon ad.
		super.onDestroy();

        SoundManager.sharedSoundManager().stopMusic();
       ChartboostXBridge.onDestroy();
       AmazonAd.destroy();
	}
	
	public void moreGames()
	{
		// Shows the more-apps content cached in onStart.
		ChartboostXBridge.showMoreApps();
	}
	
	@Override
    public void onBackPressed() 
	{
		// Chartboost handles the back press first; the activity's default back behaviour runs only
		// when it returns false.
		if (!Chartboost.onBackPressed())
		{
		    super.onBackPressed();
		}
    }
}
