/*
 * Holds the app settings in the "setting" table, which callers use as a single row through read(),
 * the first row or null.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

@com.activeandroid.annotation.Table(name = "setting")
public class Setting extends Model implements Serializable {

  @Column(name = "cia_codigo")
  @Expose
  public String cia_codigo;

  @Column(name = "update_url")
  @Expose
  public String update_url;

  @Column(name = "no_permitir_cambio_camarero")
  @Expose
  public boolean no_permitir_cambio_camarero;

  @Column(name = "solo_acceso_ordenes_camarero")
  @Expose
  public boolean solo_acceso_ordenes_camarero; //access only to tables with waiter's orders

  @Column(name = "desplegar_categorias")
  @Expose
  public boolean desplegar_categorias;

  @Column(name = "last_download_date")
  @Expose
  public String last_download_date;

  /**
   * Saves the whole object, inserting or updating by Id; unlike the other models' write methods,
   * exceptions are not caught here.
   */
  public static void write(Setting setting) {
    setting.save();
  }

  public static List<Setting> readAll() {
    return new Select().from(Setting.class).execute();
  }

  public static Setting read() {
    return new Select().from(Setting.class).executeSingle();
  }

  /**
   * Writes only last_download_date to the row with this object's Id and leaves the other columns
   * as stored; the object must already have been saved so it has an Id.
   */
  public static void update(Setting setting) {
    new Update(Setting.class).set("last_download_date = ?", setting.last_download_date).where("Id = ?", setting.getId()).execute();
  }


}
