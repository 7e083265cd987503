/*
 * Finds storage locations and the app's package path. listFatVolumes puts the external storage
 * directory first, then adds each mount from /proc/mounts whose filesystem type contains "fat" and
 * whose mount point lacks "asec". getStorageVolumes labels each volume with the caller's primary
 * label or its directory name. getPackagePath resolves the package file path once and caches it in
 * a static field.
 */
package com.pelmetix.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import tiny.lib.misc.AppContextHolder;
import unnamed.Logger;
import unnamed.TextFileReader;

public class StoragePaths {
    private static String cachedPackagePath;

    private static File[] listFatVolumes() {
        ArrayList<File> fatVolumes = new ArrayList<File>(10);

        File extStorageDir = Environment.getExternalStorageDirectory();
        if (extStorageDir != null) {
            fatVolumes.add(extStorageDir);
        }

        TextFileReader reader = null;

        try {
            reader = TextFileReader.open("/proc/mounts");

            String line = null;

            while((line = reader.readLine()) != null) {
                line = line.trim();
                // Splits into at most four fields, keeping options and trailing fields together.
                // For "dev /mnt/ext vfat rw,x 0 0", parts[1] is "/mnt/ext" and parts[2] is "vfat".
                String parts[] = line.split("[ \\t]+", 4);

                if (parts.length >= 3) {
                    String mountPoint = parts[1];
                    String fstype = parts[2];

                    fstype = fstype.toLowerCase();
                    // Lowercasing is used only for matching; the File below is built from the
                    // original parts[1], so the path keeps its case.
                    mountPoint = mountPoint.toLowerCase();

                    if (!fstype.contains("fat") || mountPoint.contains("asec")) {
                        continue;
                    }

                    File vol = new File(parts[1]);

                    // external storage was already added above
                    if (extStorageDir != null && extStorageDir.equals(vol)) {
                        continue;
                    }

                    fatVolumes.add(vol);
                }
            }

            reader.close();
        } catch (Exception e) {
            // A read failure is logged, and the volumes collected before it are still returned.
            Logger.exception("reading mounts failed", e);
        }

        return fatVolumes.toArray(new File[fatVolumes.size()]);
    }

    /**
     * Returns info about the external storage and all FAT volumes in the device
     */
    public static StorageVolume[] getStorageVolumes(String primaryVolumeLabel) {
        File[] fatVolumes = listFatVolumes();
        StorageVolume[] result = new StorageVolume[fatVolumes.length];

        File extStorageDir = Environment.getExternalStorageDirectory();

        for(int i = 0; i < result.length; i++) {
            File vol = fatVolumes[i];
            // The same File equality marks which entry gets the caller's primary label; every
            // other volume is named after its last path segment.
            String label = vol.equals(extStorageDir) ? primaryVolumeLabel : vol.getName();
            result[i] = new StorageVolume(label, vol);
        }

        return result;
    }

    public static String getPackagePath() {
        // The unsynchronized check serves repeat calls; the check inside the lock stops two
        // threads from both computing the path.
        if (cachedPackagePath != null) {
            return cachedPackagePath;
        }

        synchronized(StoragePaths.class) {
            if (cachedPackagePath != null) {
                return cachedPackagePath;
            }

            final Context context = AppContextHolder.getContext();

            // On level 8 and newer, getPackageResourcePath is tried first, then
            // getPackageCodePath. On any level, a still-null result falls back to
            // ApplicationInfo.sourceDir.
            if (SdkLevels.atLeast8) {
                cachedPackagePath = context.getPackageResourcePath();

                if (cachedPackagePath == null) {
                    cachedPackagePath = context.getPackageCodePath();
                }
            }

            if (cachedPackagePath == null) {
                cachedPackagePath = context.getApplicationInfo().sourceDir;
            }

            return cachedPackagePath;
        }
    }
}
