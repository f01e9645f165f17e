/*
 * Content provider that exposes files in the app's assets: the URI path without its leading slash
 * is the asset path. openAssetFile and openTypedAssetFile both return AssetManager.openFd for that
 * path and turn an IOException into a FileNotFoundException. query returns one row with the
 * display name, the size when known, the MIME type and a data column. Every type is reported as
 * image/jpeg. insert, update and delete change nothing, and openFile returns null.
 */
package com.mivorio.dev660523.app697316;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; every open and query call uses it.
     */
    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        // Builds the message from the app resources that MivorioApplication stores in its
        // onCreate.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset.
        return "image/jpeg";
    }

     @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }


    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A URI path of /images/a.jpg becomes the asset path images/a.jpg.
        String assetPath = uri.getPath().substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                // openFd works only for assets stored uncompressed; any other fails with an
                // IOException, which is reported as a FileNotFoundException.
                return assetManager.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; mimeTypeFilter and opts are not used.
        String assetPath = uri.getPath().substring(1);

        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                return assetManager.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays 0 when the asset can't be opened, and then the _size column is left out below.
        long size = 0L;
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                if (descriptor != null) {
                    size = descriptor.getLength();
                    // Only the length is needed, so the descriptor is closed right away.
                    descriptor.close();
                }
            }
            catch (IOException e) {
            }
        }

        // The column set depends on whether a size is known; an empty asset also counts as
        // unknown.
        String[] columns = (size == 0L) ? new String[] {"_display_name", "mime_type", "_data"} : new String[] {"_display_name", "_size", "mime_type", "_data"};

        MatrixCursor cursor = new MatrixCursor(columns);

        if (size == 0L) {
            // The _data column holds the last path segment, not a file path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
