/*
 * Binds a remote IPixelate service on demand, forwards requests to it and unbinds it after ten
 * idle minutes. request registers a token, gets the binder from bindService and calls the remote
 * request. When the last token is removed, request posts unBindTask, which runs unBindService on
 * the thread pool. bindService waits on lock until a connection callback stores the binder and
 * notifies it.
 */
package com.oplus.stdmpp.pixelatesdk.cmm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.oplus.stdmpp.pixelatesdk.ParseException;
import com.oplus.stdmpp.pixelatesdk.biz.ThreadPool;
import com.oplus.stdmpp.pixelatesdk.util.LogUtil;
import com.oplus.stdmpp.pixelateservice.IPixelate;

import java.util.ArrayList;
import java.util.List;

public class CmmHelper {
	private static final String TAG = "CmmHelper";
    /**
     * Waits at most 5000 ms for the connection, and unbinds after 600000 ms (10 min) of idle time.
     */
    private static final int BINDING_TIMEOUT = 5*1000;
    private static final int UNBIND_DELAY = 10*60*1000;

    private Context context;
	/**
	 * Guards mRemoteService and runnings; bindService waits on it and the connection callbacks
	 * notify it.
	 */
	private final Object lock = new Object();
	private IPixelate mRemoteService = null;

	Handler handler = new Handler(Looper.getMainLooper());
	
	
	private Runnable unBindTask = new Runnable(){
		@Override
		public void run(){
			// Moved off the main thread because unBindService takes lock; it returns false without
			// unbinding if a request started meanwhile.
			ThreadPool.getInstance().executorService().execute(new Runnable() {
				@Override
				public void run() {
					try {
						unBindService();
					} catch (ParseException e) {
						LogUtil.e(TAG, "unbind() exp");
					}
				}
			});
		}
	};
	
	/**
	 * Holds one token per request in flight; while the list is non-empty, unBindService refuses to
	 * unbind.
	 */
	private List<Object> runnings = new ArrayList<Object>();
	
	public CmmHelper(Context context) {
		this.context = context.getApplicationContext();
	}
	/**
	 * 绑定远程服务, 手动 调用解绑
	 * @throws ParseException 
	 */	
	private IPixelate bindService() throws ParseException {
		LogUtil.i(TAG, "bindService()  start");
		// The check, the bind and the wait all run under lock, so concurrent callers bind only
		// once; wait releases lock so the callback can enter.
		synchronized (lock) {
			if (mRemoteService == null) {
				Intent intent = new Intent();
				ComponentName component = new ComponentName("com.oplus.stdsp", "com.oplus.stdmpp.pixelateservice.PixelateService");
				intent.setComponent(component);
				intent.putExtra("service", "pix");
				boolean bindSucc = false;
				try {
				      bindSucc = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE); 
				}catch (Exception e) {
					LogUtil.e(TAG, "bindService() fail, no app or no permission");
					throw new ParseException(10060, e.getClass() + ":" + e.getMessage());
				}
				if(bindSucc){
					try {
						// Ends on notifyAll from onServiceConnected or onNullBinding, or after 5
						// s; a false bind result skips the wait.
						lock.wait(BINDING_TIMEOUT);
					} catch (InterruptedException e) {
						LogUtil.e(TAG, "bindService() fail, interrupted exp");
						throw new ParseException(10063);
					}
				}
				LogUtil.i(TAG, "bindService() done");
				// Null here means a timeout, a null binding or a refused bind; the binding is
				// dropped before 10060 is thrown.
				if(mRemoteService == null){
					try {
						context.unbindService(mConnection);
					} catch (Exception e) {
						LogUtil.e(TAG, "bindService() unbind exp");
					}
					throw new ParseException(10060);
				}
				return mRemoteService;
			} else {
				LogUtil.i(TAG, "bindService(): already done");
				return mRemoteService;
			}
		}
	}
	
	
	
	/**
	 * 发送获取skill强制结束信息给远程服务
	 */	
	public boolean killService(){
		LogUtil.i(TAG, "killService() start");
		synchronized (lock) {
			try {
				// Returns true when nothing is bound; returns false only when cancel throws
				// RemoteException.
				if(mRemoteService!=null)
					mRemoteService.cancel();
			} catch (RemoteException e) {
				return false;
			}
		}
		return true;
	}


	
	/**
	 * 发送获取skill结果到远程服务
	 * @throws ParseException 
	 */	
	public String request(Bitmap image, String param) throws ParseException{
		LogUtil.i(TAG, "request() start");
		// Each call gets a new Object, matched by identity, so finally removes exactly this call's
		// token.
		Object tag = new Object();
		try {
			handler.removeCallbacks(unBindTask);
			long start = System.currentTimeMillis();
			synchronized (lock) {
				runnings.add(tag);
			}
			IPixelate remoteService = bindService();
			long bindService = System.currentTimeMillis();
			LogUtil.i(TAG, "request() bind timeCost" + ": " + (bindService-start));
			String res = remoteService.request(image, param);
			long doReq = System.currentTimeMillis();
			LogUtil.i(TAG, "request() request timeCost" + ": " + (doReq-bindService));
			LogUtil.i(TAG, "request() done");
			return res;
		} catch (ParseException e) {
			LogUtil.e(TAG, "request() fail, " + e.getClass().getName() + ":" + e.getMessage());
			throw e;
		}catch (RemoteException e) {
			LogUtil.e(TAG, "request() fail, " + e.getClass().getName() + ":" + e.getMessage());
			throw new ParseException(10062, e.getClass().getName() + ":" + e.getMessage());
		}catch (IllegalStateException e) {
			LogUtil.e(TAG, "request() fail, illegal state:" + e.getMessage());
			throw new ParseException(10064, e.getClass().getName() + ":" + e.getMessage());
		}catch (Exception e) {
			LogUtil.e(TAG, "request() fail, " + e.getClass().getName() + ":" + e.getMessage());
			throw new ParseException(10065, e.getClass().getName() + ":" + e.getMessage());
		}finally {
			synchronized (lock) {
				runnings.remove(tag);
				// Only the last request to finish schedules the unbind: with two overlapping
				// calls, the first leaves one token and posts nothing, and the second posts
				// unBindTask for 10 minutes later.
				if(runnings.isEmpty()){
					handler.postDelayed(unBindTask, UNBIND_DELAY);
				}
			}
		}
	}
	
	/**
	 * 解绑远程服务
	 * @throws ParseException 
	 */	
	public boolean unBindService() throws ParseException{
		LogUtil.i(TAG, "unBindService() start");
		synchronized (lock) {
			// Returns false while any token is held; returns true when the service is unbound now
			// or was already unbound.
			if(runnings.isEmpty()){
				if (mRemoteService != null) {
					try {
						context.unbindService(mConnection);
						LogUtil.i(TAG, "unBindService() success");
					}catch (Exception e) {
						throw new ParseException(10061);
					}
					finally {
						// Cleared even when unbindService throws, so the next request binds again
						// despite the 10061 error.
						mRemoteService = null;
					}
				} else {
					LogUtil.i(TAG, "unBindService() already done");
				}
				return true;
			}
			LogUtil.i(TAG, "unBindService() fail, other task is running");
			return false;
		}
	}


	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, final IBinder service) {
			LogUtil.i(TAG, "onServiceConnected() start");
			// The callback arrives on the main thread; a pool thread takes lock instead.
			ThreadPool.getInstance().executorService().execute(()->{
				synchronized (lock) {
					LogUtil.i(TAG, "onServiceConnected() start 2");
					mRemoteService = (IPixelate.Stub.asInterface(service));
					lock.notifyAll();
				}
			});
		}
		@Override
		public void onServiceDisconnected(ComponentName className) {
			LogUtil.i(TAG, "onServiceDisconnected() start");
			ThreadPool.getInstance().executorService().execute(()->{			
				synchronized (lock) {
				    mRemoteService = null;
				}
			});

		}
		@Override
		public void onNullBinding(ComponentName name) {
			LogUtil.i(TAG, "onNullBinding() start");
			ThreadPool.getInstance().executorService().execute(()->{
				synchronized (lock) {
					LogUtil.e(TAG, "onNullBinding()");
					// Wakes bindService before the 5 s timeout; it then finds no service and
					// throws 10060.
					lock.notifyAll();
				}
			});
		}
		

	};
}
