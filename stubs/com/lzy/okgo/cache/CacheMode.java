// Stand-in replacement of OkGo 2.x (com.lzy.net:okgo), which no registry serves; not the real library.
package com.lzy.okgo.cache;

/** Stand-in replacement of OkGo 2.x's cache modes: the tree uses NO_CACHE only. */
public enum CacheMode {
    NO_CACHE
}
