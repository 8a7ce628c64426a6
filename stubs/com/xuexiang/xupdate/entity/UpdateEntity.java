// Stand-in for XUpdate's version record (com.xuexiang.xupdate.entity.UpdateEntity), as the update parser fills it.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    /**
     * isIgnorable and versionCode are kept but never read back here; unlike the library's
     * UpdateEntity, this stub has no isIgnorable() or getVersionCode().
     */
    private boolean hasUpdate, isIgnorable, force;
    private int versionCode;
    private String versionName, updateContent;
    private final DownloadEntity download = new DownloadEntity();

    public UpdateEntity setHasUpdate(boolean v) { hasUpdate = v; return this; }
    public UpdateEntity setIsIgnorable(boolean v) { isIgnorable = v; return this; }
    public UpdateEntity setForce(boolean v) { force = v; return this; }
    public UpdateEntity setMd5(String v) { download.md5 = v; return this; }
    public UpdateEntity setVersionCode(int v) { versionCode = v; return this; }
    public UpdateEntity setVersionName(String v) { versionName = v; return this; }
    public UpdateEntity setUpdateContent(String v) { updateContent = v; return this; }
    public UpdateEntity setDownloadUrl(String v) { download.downloadUrl = v; return this; }
    /** Size in KB. */
    public UpdateEntity setSize(long v) { download.size = v; return this; }

    public boolean isHasUpdate() { return hasUpdate; }
    public boolean isForce() { return force; }
    public String getVersionName() { return versionName; }
    public String getUpdateContent() { return updateContent; }
    public String getDownloadUrl() { return download.downloadUrl; }
    public DownloadEntity getDownLoadEntity() { return download; }
}
