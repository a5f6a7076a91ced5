/*
 * Reads and writes the single stored Setting record: it gates work on the data having been
 * downloaded today, stamps the download date and copies server-provided options into the stored
 * record.
 */
package com.pelvitor.adgmimesero.repositories;

import android.os.Bundle;

import com.pelvitor.adgmimesero.activities.SyncActivity;
import com.pelvitor.adgmimesero.models.Setting;
import com.pelvitor.adgmimesero.utils.DateTimeUtils;
import com.pelvitor.adgmimesero.utils.ShowDialog;

public class SettingRepository extends Repository {

    /**
     * The sync alert appears when no setting, no date, an empty date or a date before today is
     * found; its action opens the sync screen with required_sync true and finishes the current
     * activity. runnablePost runs only when no alert is shown.
     */
    public static void checkSyncLock(Runnable runnablePost) {

        Runnable runnable = () -> {

            Bundle bundle = new Bundle();
            bundle.putBoolean("required_sync", true);
            openActivity(SyncActivity.class, true, bundle);
        };

        Setting setting = Setting.read();

        if (setting==null||setting.last_download_date==null || setting.last_download_date.isEmpty()) {

            ShowDialog.AlertWithAction("Sincronización pendiente", "Es necesario descargar los datos para poder continuar.", "Ir", runnable);
        } else if (DateTimeUtils.beforeToday(setting.last_download_date)) {

            ShowDialog.AlertWithAction("Sincronización pendiente", "Es necesario descargar los datos para poder continuar.", "Ir", runnable);
        } else {

            if (runnablePost != null) {
                runnablePost.run();
            }
        }
    }

    /**
     * Creates the record if none exists; the stored date is the one checkSyncLock later compares
     * against today.
     */
    public static void updateLastDownloadDate() {

        Setting setting = Setting.read();
        if (setting == null) {
            setting = new Setting();
        }
        setting.last_download_date = DateTimeUtils.getDate();
        setting.save();
    }

    /**
     * Copies only these five fields, so any other stored values are kept; new_setting must not be
     * null.
     */
    public static void updateSetting(Setting new_setting) {

        Setting setting = Setting.read();
        if(setting==null){
            setting = new Setting();
        }

        setting.cia_codigo = new_setting.cia_codigo;
        setting.no_permitir_cambio_camarero = new_setting.no_permitir_cambio_camarero;
        setting.solo_acceso_ordenes_camarero = new_setting.solo_acceso_ordenes_camarero;
        setting.desplegar_categorias = new_setting.desplegar_categorias;
        setting.update_url = new_setting.update_url;
        setting.save();
    }
}
