package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for androidx.core's FileProvider (an AAR on Google's repository, not on Maven
 * Central). getUriForFile names, and the provider serves read-only, files under the roots named
 * in the provider's android.support.FILE_PROVIDER_PATHS meta-data, as
 * content://authority/root-name/relative-path.
 */
public class FileProvider extends ContentProvider {
    private final Map<String, File> roots = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported || !info.grantUriPermissions) {
            throw new SecurityException("FileProvider must not be exported and must grant uri permissions");
        }
        roots.putAll(roots(context, info.authority));
    }

    /** The content URI of file under the longest root of the provider of this authority that holds it. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String bestName = null, bestPath = "";
            for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
                String rootPath = root.getValue().getCanonicalPath();
                if ((path + "/").startsWith(rootPath + "/") && (bestName == null || rootPath.length() > bestPath.length())) {
                    bestName = root.getKey();
                    bestPath = rootPath;
                }
            }
            if (bestName == null) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            String rel = path.substring(Math.min(path.length(), bestPath.length() + 1));
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(bestName) + "/" + Uri.encode(rel, "/")).build();
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        try {
            ProviderInfo meta = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
            XmlResourceParser xml = meta.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
            while (xml != null && xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = xml.getName();
                // Only files-path, cache-path and external-path become roots in this stub, and any
                // other tag is skipped. The androidx FileProvider also maps root-path,
                // external-files-path, external-cache-path and external-media-path.
                File base = "files-path".equals(tag) ? context.getFilesDir()
                        : "cache-path".equals(tag) ? context.getCacheDir()
                        : "external-path".equals(tag) ? Environment.getExternalStorageDirectory() : null;
                if (base != null) {
                    roots.put(xml.getAttributeValue(null, "name"), new File(base, xml.getAttributeValue(null, "path")));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to read FILE_PROVIDER_PATHS", e);
        }
        return roots;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        File root = uri.getPathSegments().isEmpty() ? null : roots.get(uri.getPathSegments().get(0));
        if (root == null) {
            throw new FileNotFoundException("No root for " + uri);
        }
        try {
            File file = new File(root, uri.getPath().substring(uri.getPathSegments().get(0).length() + 1)).getCanonicalFile();
            if (!file.getPath().startsWith(root.getCanonicalPath())) {
                throw new SecurityException("Outside the configured root: " + uri);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode argument is ignored, so every file opens read-only. The androidx FileProvider
        // opens the file with the access the mode asks for, such as "w" or "rw".
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileFor(uri);
            // This stub returns both columns whatever the projection asks for. The androidx
            // FileProvider returns only the requested OpenableColumns.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            // A URI with no configured root gives null in this stub. The androidx FileProvider
            // throws IllegalArgumentException instead.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        String ext = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
