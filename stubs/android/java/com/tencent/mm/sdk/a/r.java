package com.tencent.mm.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's media object interface (outside code): a(Bundle) writes it,
 * a() checks it, b(Bundle) reads it.
 */
public interface r {
	void a(Bundle bundle);

	boolean a();

	void b(Bundle bundle);
}
