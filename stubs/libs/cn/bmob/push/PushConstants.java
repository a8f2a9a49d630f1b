// Stand-in for the Bmob push SDK's constants. The push service itself is not rebuilt: a broadcast of
// ACTION_MESSAGE carrying {"alert": "..."} under EXTRA_PUSH_MESSAGE_STRING stands for a push.
package cn.bmob.push;

public class PushConstants {

	public static final String ACTION_MESSAGE = "cn.bmob.push.action.MESSAGE";

	public static final String EXTRA_PUSH_MESSAGE_STRING = "msg";
}
