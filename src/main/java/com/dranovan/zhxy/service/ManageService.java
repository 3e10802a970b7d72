/*
 * Started service that runs one background thread. The thread calls
 * GTMessageNoticeBll.getMsgNoticeListFromRemote, then sleeps PULL_INTERVAL milliseconds, and
 * repeats until the service is destroyed. isRunning keeps repeat start commands from creating a
 * second thread. onDestroy clears the flag and interrupts the thread so the loop ends even while
 * sleeping.
 */
package com.dranovan.zhxy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dranovan.zhxy.bll.GTMessageNoticeBll;

/**
 * 
 * @Description:后台服务，运行期间定时从消息中心拉取消息
 */
public class ManageService extends Service
{
	/** 拉取消息的时间间隔（与消息列表的更新间隔相同） */
	private static final long PULL_INTERVAL = 3000;

	/**
	 * volatile so the pull thread sees the false written by onDestroy from another thread.
	 */
	private volatile boolean isRunning = false;
	private Thread pullThread;

	/**
	 * 
	 * 功能描述：启动服务
	 * 
	 * @param context
	 */
	public static void startService(Context context)
	{
		context.startService(new Intent(context, ManageService.class));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Every startService call comes here; the flag limits the service to one pull thread.
		if (!isRunning)
		{
			isRunning = true;
			pullThread = new Thread()
			{
				public void run()
				{
					while (isRunning)
					{
						try
						{
							// 每次按当前会话的身份拉取
							new GTMessageNoticeBll(ManageService.this).getMsgNoticeListFromRemote();
							// The sleep follows the pull, so the first pull runs at once and the
							// gap between pulls is 3000 ms plus each pull's own time.
							Thread.sleep(PULL_INTERVAL);
						} catch (InterruptedException e)
						{
							// The interrupt from onDestroy ends the loop during the sleep instead
							// of waiting out the interval.
							break;
						} catch (Exception e)
						{
							// Other exceptions are printed and the loop continues, so one failed
							// pull does not stop polling. Errors are not caught and end the
							// thread.
							e.printStackTrace();
						}
					}
				}
			};
			pullThread.start();
		}
		// If the system kills the process, the service is not recreated until startService is
		// called again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		isRunning = false;
		if (pullThread != null)
		{
			pullThread.interrupt();
		}
		super.onDestroy();
	}
}
