// Stand-in for the QQ SDK's UI listener (called b, as the app calls it), which cannot be had here:
// a() cancelled, a(Object) done, a(d) failed.
package com.tencent.tauth;

public interface b {
    void a();

    void a(Object response);

    void a(d error);
}
