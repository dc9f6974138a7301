/*
 * Serves as the static hub the game calls into. appInit reads the packaged game.dat asset in the
 * main process and parses it into config, and the lifecycle, payment and analytics calls are
 * forwarded to edu.bralavio.Comm and Analytics. KdTask objects are built from config's "kdParas"
 * list by initKds and kept in taskMap under their type name. showKds starts them after a random
 * percentage check from "kdStrategy", and it can switch to a backup type when readyMap marks the
 * requested type not ready. Order matters: appInit must fill config before any method that reads
 * it, and unityInit must set mainActivity before toast, alert(String) or onEvent do anything.
 */
package edu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.Kt;
import com.mivafen.wdysjrj.android.a;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ka {
	
	private static Application app;
	private static Activity mainActivity;
	/**
	 * Set only after game.dat parsed into a non-null config; isGoMain depends on it.
	 */
	private static boolean isDatInit=false;
	public static HashMap<String,Object> config=null;
	/**
	 * Starts false, so loge and logi print nothing until appInit or checkVersion turns it on.
	 */
	private static boolean isDebug=false;
	/**
	 * Filled asynchronously by checkVersion's worker thread; it reads 0 until that thread
	 * finishes.
	 */
	public static int version=0;

	/**
	 * Nothing in this class assigns it, so isTest returns 0 and the strategy checks in showKds and
	 * initKdts always run.
	 */
	private static int test = 0;

	// ready状况
	private static final HashMap<String, Boolean> readyMap = new HashMap<String, Boolean>();
	// kd任务
	private static final HashMap<String, KdTask> taskMap = new HashMap<String, KdTask>();

	//判断ad是可开启
	public static boolean AD_OPEN = true;

	/**
	 * Guards initKds so the task list is built at most once per process.
	 */
	private static boolean isKdInited = false;
	/**
	 * Holds two kinds of entries: key plus index ("banner0", "banner1") maps to an id, and the
	 * bare key ("banner") maps to the current cursor index as a string.
	 */
	private static HashMap<String,String> posIdMap = new HashMap<String,String>();

	/**
	 * Converts JSON text into nested HashMaps. Arrays become maps keyed "0", "1", … and scalar
	 * values are stored as strings. Text whose first non-blank character is neither '[' nor '{'
	 * returns null, and so does a parse error, which is logged.
	 */
	public static final HashMap<String,Object> parseJson(String json) {
        json = json.trim();
        HashMap<String,Object> map = new HashMap<String,Object>();
		try {

			if (json.charAt(0) == '[') {
				JSONArray jArr = new JSONArray(json);
				for (int i = 0; i < jArr.length(); i++) {
					Object jSon = jArr.get(i);
					if (jSon instanceof JSONArray || jSon instanceof JSONObject) {
						map.put(""+i, parseJson(jSon.toString().trim()));
					} else {
						map.put(""+i,jArr.getString(i));
					}
				}

			} else if (json.charAt(0) == '{') {
				JSONObject jobj = new JSONObject(json);
				for (@SuppressWarnings("unchecked")
						Iterator<String> iter = jobj.keys(); iter.hasNext();) {
					String key = iter.next();
					Object jSon = jobj.get(key);
					if (jSon instanceof JSONArray || jSon instanceof JSONObject) {
						map.put(key, parseJson(jSon.toString().trim()));
					} else {
						map.put(key, jSon.toString().trim());
					}
				}

			} else {
				return null;
			}

			return map;
		} catch (JSONException e) {
			Ka.loge(e.getMessage());
			return null;
		}

	}

    private static final void loadGameData(Context context) {

    	// If the native library fails to load, config is left untouched (null on first start), so
    	// appInit aborts.
    	if (!a.loadNativeLibrary()) {
    		Ka.loge("====> [ERR 1]  ======> ");
    		return ;
    	}

        InputStream is=null;
    	ByteArrayOutputStream bos=null;
		logi("====>  gamedata");

		try {
			is=context.getAssets().open("game.dat");
	    	bos=new ByteArrayOutputStream();
			byte[] buffer=new byte[4096];
			int len;
			// Copies the whole asset in 4096-byte chunks, because the stream's size is not known
			// up front.
			while ((len=is.read(buffer))!=-1) {
				bos.write(buffer,0,len);
			}

			String raw=new String(bos.toByteArray(),"UTF-8");
			// The raw asset text is passed through a.d before parsing, and config receives
			// whatever parseJson returns, including null.
			String cfg=a.d(raw);
			config = Ka.parseJson(cfg);

		} catch (Exception e) {
			Ka.loge(e.getMessage());
		}finally {
			try {
				if(is!=null){
                    is.close();
                }
                if(bos!=null){
                    bos.close();
                }
			}catch(IOException e){
			    ;
			}
		}


	}

	/**
	 * Reads /proc/<pid>/cmdline, whose first line is the running process name. Returns null on any
	 * failure, and isMain then treats the process as not the main one.
	 */
	private static String  getProcessName() {
		try {
			File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
			BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
			String processName = mBufferedReader.readLine().trim();
			mBufferedReader.close();
			return processName;
		} catch (Exception e) {
			Ka.loge(e.getMessage());
			return null;
		}
	}

	public static void checkVersion() {

        String g = "gameId";
        // String.valueOf turns a missing "agb_gameId" into the text "null" instead of throwing.
        final String gameId = String.valueOf(config.get("agb_" + g));

		// Runs on a separate thread, so version and isDebug change some time after checkVersion
		// returns.
		new Thread(new Runnable() {
			@Override
			public void run() {

				int v=a.a(gameId);
				Ka.version=v;

                String buildType = a.e();

				// This overrides any isDebug value appInit took from config: only a build type
				// containing "debug" keeps logging on.
				if (buildType != null && buildType.indexOf("debug")>-1) {
					isDebug=true;
                } else {
                    isDebug = false;
                }

				logi("====> [ver]  ========> "+v + "," + buildType);
				Kt.setK(v,buildType);
			}
		}).start();

	}
	
	public static final  boolean isMain(Context ctx) { //判断是主程序
		String pName=getProcessName();
		// The app counts as the main process only when its process name equals the package name,
		// so extra processes such as ":remote" skip initialisation.
		return !TextUtils.isEmpty(pName) && pName.equals(ctx.getPackageName());
	}


	/**
	 * Stores the application even when not in the main process, but config, isDatInit, Analytics
	 * and Comm are set up only in the main process.
	 */
	public static final void appInit(Application application) {
		app=application;

		// This prints only if isDebug is already true, which on a fresh start it is not.
		loge("[gametdd]=====> appInit");
		
		if (isMain(application)) {
			loadGameData(application);

			// A null config here means loadGameData failed, and isDatInit stays false, so isGoMain
			// reports false.
			if (Ka.config==null) {
				loge("[ERR]=====> 初始化严重失败!");
				return ;
			}
			isDatInit=true;
            if ("yes".equals(Ka.config.get("isDebug"))) {
                isDebug=true;
            }

			//是否开启广告
			if(Ka.config.containsKey("isAdOpen") && !Ka.config.get("isAdOpen").equals("yes")){
				// AD_OPEN is cleared only when "isAdOpen" is present and not "yes"; a missing key
				// leaves ads enabled.
				AD_OPEN = false;
				logi("===> isAdOpen is false");
			}
			Analytics.appInit(application);

			edu.bralavio.Comm.appInit(application);
			

		}

	}

	/**
	 * Is true only when this class loaded its config and Comm agrees.
	 */
	public static final boolean isGoMain() {
		return isDatInit && edu.bralavio.Comm.isGoMain();
	}

	public static final void unityInit(Activity activity) {
		mainActivity=activity;

		// Sets mainActivity first, so the toast, alert and onEvent calls made during the Analytics
		// or Comm init can already use it.
		Analytics.unityInit(activity);

		edu.bralavio.Comm.unityInit(activity);

	}

	public static final Application getApp() {
		return app;
	}
	
	public static final Activity getMainActivity() {
		return mainActivity;
	}


	public static final void exit() {
		Analytics.exit();
		edu.bralavio.Comm.exit();

	}
	public static final void onResume(Activity activity) {

		edu.bralavio.Comm.onResume(activity);

		Analytics.onResume(activity);

	}
	public static final void onPause(Activity activity) {

		edu.bralavio.Comm.onPause(activity);

		Analytics.onPause(activity);

	}
	public static final void onDestroy(Activity activity) {

		edu.bralavio.Comm.onDestroy(activity);

		Analytics.onDestroy(activity);

	}

	public static final void pay(String payPoint,int type,String fun) {

		edu.bralavio.Comm.pay(payPoint, type, fun);
		Analytics.pay(payPoint, type, fun);
	}
	public static final void payWithSuc(String payPoint,int type,String fun,String payObj,String payFun) {
        edu.bralavio.Comm.payWithSuc(payPoint,type,fun,payObj,payFun);
        // Analytics receives only the first three arguments; payObj and payFun go to Comm alone.
        Analytics.pay(payPoint, type, fun);
	}


	public static final void initKds() {
		if (isKdInited==true || !AD_OPEN) {
			return;
		}

		// The flag is set before initKdts runs, so a failure part-way through is not retried on a
		// later call.
		isKdInited=true;

		initKdts();

	}

    //检查策略
    public static boolean checkStrategy(int kId,String confKeyName,boolean defaultReturn) {
		// Config shape: config[confKeyName][a.b()] is a list of groups, and in each group "0" is a
		// percentage and "1".."99" are kIds. Returns false when either level is missing. If kId is
		// in a group, the result is true with that group's percentage as its chance; otherwise
		// defaultReturn.
		HashMap<String,Object> all= (HashMap<String,Object>)Ka.config.get(confKeyName);
		if (all==null) {
			Ka.loge("[ERR] ===> noVer error. c:"+confKeyName);
			return false;
		}

		HashMap<String,Object> blackOne= (HashMap<String,Object>)all.get(""+a.b());
		if(blackOne==null){
			Ka.loge("[ERR] ===> noVer error:"+a.b()+"|"+confKeyName+"|"+kId);
			return false;
		}
		// Scans the groups in order and stops at the first missing index, so groups after a gap
		// are ignored; the first group listing kId decides.
		for (int i=0;i<100;i++) {
			HashMap<String,String> sOne= (HashMap<String,String>)blackOne.get(String.valueOf(i));
			if(sOne==null){
				break;
			}
			int randArea= Integer.parseInt(sOne.get("0"));
			for (int j=1;j<100;j++) {
				String cKid= sOne.get(String.valueOf(j));
				if(cKid==null){
					break;
				}
				if(cKid.equals(String.valueOf(kId))){
					//策略中包含，进行随机比较，获取是否返回
					Random r=new Random();
					// Example: with randArea 30, randNum lies in [0,100); values up to 30 return
					// true (about 30% of calls), and larger ones return false.
					double randNum=r.nextDouble()*100;
					if (randNum>randArea) return false;
					return true;
				}
			}
		}
		return defaultReturn;
    }

    public static final int isTest() {
		return test;
	}


	/**
	 * loge and logi behave the same, both writing at error level under the "gametdd" tag, and only
	 * when isDebug is true.
	 */
	public static final void loge(String txt) {
		
		if (isDebug) {
			Log.e("gametdd", txt);
		}
		
	}
	
	public static final void logi(String txt) {
		
		if (isDebug) {
			Log.e("gametdd", txt);
		}
		
	}
	
	/**
	 * Posts to the UI thread so it can be called from any thread; the button only closes the
	 * dialog.
	 */
	public static final void alert(final Activity act,final String tips) {
		
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new AlertDialog.Builder(act)
				.setMessage(tips)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						
					}
				}).show();
				
				
			}
		});
		
		
	}

	public static void unitySendMessage(String go,String fun,String para) {

		UnityPlayer.UnitySendMessage(go, fun, para);

	}


	public  static void startLevel(String levelName){
		Analytics.startLevel(levelName);
	}
	public  static  void  finishLevel(String levelName){
		Analytics.finishLevel(levelName);
	}
	public static void failLevel(String levelName){
		Analytics.failLevel(levelName);
	}
	public static void buy(String item,int number,int price){
		Analytics.buy(item,number,price);
	}
	public static void use(String item,int number,int price){
		Analytics.use(item,number,price);
	}

	public static void onEvent(String event,String eventValue,int eventNumber){
		if (mainActivity!=null) {
			Analytics.onEvent(mainActivity,event,eventValue,eventNumber);
		}
	}


	public static final void showKds(String adType,int kId) {
		showKds(adType,kId,null,null);
	}

	public static final void showKds(String adType,int kId,String p) {
		showKds(adType,kId,p,null);
	}

	/**
	 * Comm.onShowKds is notified before the task lookup, so it fires even for an unregistered
	 * adType. The para p is stored on the chosen task before it runs, so the task's done callback
	 * can read it.
	 */
	public static final void showKds(String adType,int kId,String p,String backUpType) {
		if(!AD_OPEN){
			return;
		}
		logi("===> showKds "+adType+","+kId+",b:"+a.b()+",p:"+p+",back:"+backUpType);
		// When the random strategy check fails, nothing else happens: Comm is not notified and no
		// task runs.
		if (Ka.isTest()==0)
			if (!Ka.checkStrategy(kId,"kdStrategy",true)) {
				logi("===> showKds strategy false");
				return ;
			}

        edu.bralavio.Comm.onShowKds(adType,kId,p,backUpType);

		KdTask kb=getKb(adType);
		if (kb==null) {
			loge("[ERR] ==> showKds no adsType:"+adType);
			return ;
		}

		//main no ready and a registered backup type is set then use backup
		if (!isReady(adType) && backUpType!=null && getKb(backUpType)!=null) {
			logi("===> go backup:"+backUpType);
			kb=getKb(backUpType);
		}

		kb.setPara(p);
		kb.runTask();

	}

	public static final void closeBanner() {
		edu.bralavio.Comm.closeBanner();
	}

	public static final void toast(final String txt) {
		if (mainActivity==null) {
			return ;
		}
		
		mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(mainActivity, txt, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Sends a Unity message using the target, method and parameter from the config entry. A task
	 * para replaces the parameter, and a para of exactly three comma-separated parts replaces all
	 * three values.
	 */
	private static final void unitySendMsg(HashMap<String, String> kdConf, KdTask kb) {
		String msgPara=kdConf.get("msgPara");
		String msgTarget=kdConf.get("msgTarget");
		String msgFn=kdConf.get("msgFn");

		if(kb.getPara()!=null){
			msgPara=kb.getPara();
			// "目标,方法,参数" 形式的参数覆盖配置
			if(msgPara.indexOf(",")>0){
				// Example: para "Shop,OnReward,coin" sends Shop.OnReward("coin"), while "a,b" (two
				// parts) is sent whole as the parameter to the configured target.
				String[] paras=msgPara.split(",");
				if(paras.length==3){
					msgTarget=paras[0];
					msgFn=paras[1];
					msgPara=paras[2];
				}
			}
		}

		logi("===>sendUnity:"+msgTarget+"."+msgFn+"("+msgPara+")");
		unitySendMessage(msgTarget, msgFn, msgPara);

		// Example: after sending "gold_ad", the task's para becomes "gold", the text before the
		// first "_ad". This happens only when the task had a para.
		int tempPo=msgPara==null?-1:msgPara.indexOf("_ad");
		if (tempPo>=0) {
			if(kb.getPara()!=null){
				//恢复原值
				String orgPara=msgPara.substring(0, tempPo);
				kb.setPara(orgPara);
			}
		}
		
	}

	/**
	 * The first query for an unknown type records false, so until setReady is called, every type
	 * counts as not ready.
	 */
	public static final boolean isReady(String adType){
		if (!readyMap.containsKey(adType)) {
			readyMap.put(adType,false);	

			return false;
		}
		return readyMap.get(adType).booleanValue();
	}

	public static final void setReady(String key,boolean b) {
		readyMap.put(key,b);
	}

	public static final KdTask getKb(String key) {
		return taskMap.get(key);
	}
	public static final Cb getCallback(final HashMap kdConf,final KdTask kb) {

		// "onDone" must exist in the entry, or equals throws. Only "msgOnce" with both msgTarget
		// and msgFn present gets a callback that messages Unity; every other entry gets a no-op
		// callback.
		if (kdConf.get("onDone").equals("msgOnce") && kdConf.containsKey("msgTarget") && kdConf.containsKey("msgFn")) {
			return new Cb() {

				@Override
				public void callback() {
					unitySendMsg(kdConf,kb);
				}
			};
		} else {

			return new Cb() {

				@Override
				public void callback() {
					
				}
			};
		}
	}


	private static final KdTask createKdt(HashMap<String, String> kdConf) {

		String kType=kdConf.get("kType");

		KdTask kb = new KdTask(0L,0L,null);
		kb.setName(kType);

		// The done callback is attached to kb before Comm.createTask receives it, so the task Comm
		// builds sees a KdTask that already has its callback.
		Cb doneCallback = getCallback(kdConf,kb);
		kb.setDoneCallback(doneCallback);

		Cb task = edu.bralavio.Comm.createTask(kType,kb,kdConf);
		kb.setTask(task);
		
		return kb;
	}

	private static final void initKdts() {

		if (!AD_OPEN) {
			return ;
		}

		logi("===> start kdt init");

		HashMap<String,Object> paras= (HashMap<String,Object>)Ka.config.get("kdParas");

		// Reads entries "0".."99" in order and stops at the first missing index.
		for (int i=0;i<100;i++) {
			HashMap<String, String> kdConf= (HashMap<String, String>)paras.get(String.valueOf(i));
			if (kdConf==null) {
				break;
			}

			KdTask kb = createKdt(kdConf);

			if (kb==null) {
				loge("[ERR]===>getKb:"+i);
				continue;
			}


			final String kdTaskKey;
			// A plusKey entry is stored under kType plus that suffix, so one kType can have
			// several tasks. Only entries without plusKey call Comm.initAD for their kType.
			if (kdConf.containsKey("plusKey")) {

				kdTaskKey = kb.getName()+kdConf.get("plusKey");
			} else {

				kdTaskKey=kb.getName();
			}

			logi("===> kdtKey:"+kdTaskKey);
			// An entry whose key is already present replaces the earlier task in taskMap.
			taskMap.put(kdTaskKey, kb);


			if (!kdConf.containsKey("plusKey")) {

				edu.bralavio.Comm.initAD(kdConf.get("kType"));
			}


			// "initStart" must be present in every entry, because equals is called on it. A "yes"
			// value starts the task now, subject to the same kdStrategy check as showKds.
			if (kdConf.get("initStart").equals("yes")) {


				//check strategy
				if (isTest()!=0 || Ka.checkStrategy(Integer.parseInt(kdConf.get("kId")),"kdStrategy",true)) {

					kb.runTask();

				} else {
					logi("===>initKdts skip:"+kdConf.get("kId"));
				}

			}

		}


	}

	/**
	 * Does nothing until unityInit has set mainActivity.
	 */
	public static final void alert(final String tips) {
		if (mainActivity==null) {
			return ;
		}

		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				new AlertDialog.Builder(mainActivity)
				.setMessage(tips)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {


					}
				}).show();


			}
		});


	}

	public static final void addPosId(String key, String posIds) {
		if(posIds==null){
			return;
		}
		// Example: "111,222" under key "banner" stores banner0=111 and banner1=222. A string
		// without a comma, or one whose only comma is at index 0, is stored whole as banner0.
		if(posIds.indexOf(",")>0){
			String[] ids=posIds.split(",");
			for (int i = 0; i < ids.length; i++) {
				posIdMap.put(key+i,ids[i]);
			}
		}else{
			posIdMap.put(key+"0",posIds);
		}
	}
	/**
	 * Returns the id at index i when it exists. Otherwise it falls back to the id at the key's
	 * cursor, creating the cursor as "0" if needed, and returns null when that id is missing too.
	 */
	public static final String getPosId(String key, int i) {
		if(i>=0 && posIdMap.containsKey(key+i)){
			return posIdMap.get(key+i);
		}
		String tempIndex="0";
		if(posIdMap.containsKey(key)){
			tempIndex=posIdMap.get(key);
		}else{
			posIdMap.put(key,tempIndex);
		}
		String tempKey = key + tempIndex;
		return posIdMap.get(tempKey);
	}

	/**
	 * Advances the key's cursor and returns the id there, wrapping to index 0 past the last id.
	 * Example with banner0 and banner1: the first call sets the cursor to "0" and returns banner0,
	 * the second returns banner1, and the third wraps back to banner0.
	 */
	public static final String nextPosId(String key) {
		String tempIndex = posIdMap.get(key);
		if(!posIdMap.containsKey(key)){
			posIdMap.put(key,"0");
			return posIdMap.get(key+"0");
		}
		int t = Integer.parseInt(tempIndex);
		t++;

		String tempKey = key + t;
		// No id at the next index means the end of the list, so the cursor resets to "0".
		if(!posIdMap.containsKey(tempKey)){
			posIdMap.put(key,"0");
			return posIdMap.get(key+"0");
		}
		posIdMap.put(key,t + "");
		return posIdMap.get(tempKey);
	}

	public static final void onActivityResult(int requestCode, int resultCode, Intent data) {
		edu.bralavio.Comm.onActivityResult(requestCode,resultCode, data);
	}

	public static final void onStop() {
		edu.bralavio.Comm.onStop();
	}

	public static final void onStart() {
		edu.bralavio.Comm.onStart();
	}
}
