/*
 * Turns Bmob push broadcasts into a status bar notification whose tap target depends on login
 * state. The message JSON is parsed by GsonUtil into a BmobPush, and its alert text becomes the
 * notification body. With no stored user, or a saved islogin flag of "false", a tap opens
 * LoginActivity. With "true", a tap opens MessageCenterActivity, and the shared
 * GlobalDate_Share.isGo flag is also set.
 */
package com.renrovik.p2p.ershixiong.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.bmob.push.PushConstants;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.LoginActivity;
import com.renrovik.p2p.ershixiong.activity.MessageCenterActivity;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.vo.BmobPush;

/**
 * Bmob推送消息的广播处理类

 接收推送广播，将消息转换为 BmobPush 并发送通知

 onReceive(Context context, Intent intent)为主要调用方法
 */
public class MyPushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only message broadcasts are handled; any other action does nothing.
		if(intent.getAction().equals(PushConstants.ACTION_MESSAGE))
		{//如果是推送消息
          //  将返回的值转换为  BmobPush
             
			System.out.println("客户端收到推送内容："+intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
			Log.d("bmob","客户端收到推送内容："+intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
			String json=intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING);
			Log.i("BmobClient", "收到的推送消息：" + json);
			// bp is read for its alert text in every branch below.
			BmobPush bp=GsonUtil.jsonToBean(json, BmobPush.class);
			NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
			// One Notification is started here and only finished inside the branch that picks the
			// tap target.
			Notification n = new Notification();
			n.icon=R.drawable.icon;
			n.tickerText="二师兄收到消息";
			n.when=System.currentTimeMillis();
			JYapplication app=JYapplication.getInstance();
			if(app.getUserInfo()!=null){//如果有用户信息
				// The flag is stored as a string that defaults to "false"; any value other than
				// "false" or "true" fails both tests and posts no notification.
				String islogin=SharedPreferencesUtil.getStringData(context, "islogin", "false");
				if(islogin.equals("false")){//如果未登录   到登录
					Intent i = new Intent(context, LoginActivity.class);
					PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
					n.setLatestEventInfo(context, "消息", bp.getAlert(),pi);
					n.defaults|=Notification.DEFAULT_SOUND;
					// FLAG_AUTO_CANCEL removes the notification once the user taps it.
					n.flags=Notification.FLAG_AUTO_CANCEL;
					
					// Id 1 is used in every branch, so each new push replaces the notification
					// before it instead of stacking.
					nm.notify(1, n);
				}else if(islogin.equals("true")){//如果已登录   到消息中心
					Intent i = new Intent(context, MessageCenterActivity.class);
					
					// The static flag is set when the push arrives, before and regardless of
					// whether the notification is ever tapped.
					GlobalDate_Share.isGo=true;
					
					System.out.println("msg"+GlobalDate_Share.isGo);
					i.putExtra("msg",true);
					PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
					n.setLatestEventInfo(context, "消息", bp.getAlert(),pi);
					n.defaults|=Notification.DEFAULT_SOUND;
					n.flags=Notification.FLAG_AUTO_CANCEL;
					nm.notify(1, n);
				}
			}else{//未登录 到登录
				// A missing user record always leads to login, whatever the islogin flag says.
				Intent i = new Intent(context, LoginActivity.class);
				PendingIntent pi = PendingIntent.getActivity(context, 0, i, 0);
				n.setLatestEventInfo(context, "消息", bp.getAlert(),pi);
				n.defaults|=Notification.DEFAULT_SOUND;
				n.flags=Notification.FLAG_AUTO_CANCEL;
				nm.notify(1, n);
			}
			
		}
	}
}
