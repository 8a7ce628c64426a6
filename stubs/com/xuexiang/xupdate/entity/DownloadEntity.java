// Stand-in for XUpdate's download data (com.xuexiang.xupdate.entity.DownloadEntity).
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
    String downloadUrl, md5;
    long size;

    public String getMd5() { return md5; }
    public long getSize() { return size; }
}
