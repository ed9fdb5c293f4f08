// Stand-in for the QQ SDK's UI error (called d, as the app calls it); b is its message.
package com.tencent.tauth;

public class d {
    public String b;
}
