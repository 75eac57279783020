// Stand-in for the GDT ad SDK (not served by any registry here).
package com.qq.e.comm.constants;

public enum LoginType {
    Unknow
}
