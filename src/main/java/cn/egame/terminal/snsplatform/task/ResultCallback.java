/*
 * Receives a list of items together with a search mode and any extra arguments.
 */
package cn.egame.terminal.snsplatform.task;

import java.util.ArrayList;

/**
 * 结果回调接口
 */
public abstract interface ResultCallback
{
	public abstract void onResult(ArrayList items, int searchMode, Object... args);
}
