/*
 * Stores the waiter list in the "waiters" table. write(ArrayList) saves a list inside one
 * transaction, read() returns the first row or null, and the delete methods remove all rows or one
 * by its Id.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "waiters")
public class Waiter extends Model implements Serializable {

  @Column(name = "cam_cod")
  @Expose
  public String cam_cod;

  @Column(name = "cam_clave")
  @Expose
  public String cam_clave;

  @Column(name = "cam_nom")
  @Expose
  public String cam_nom;

  @Column(name = "cam_est")
  @Expose
  public String cam_est;

  @Column(name = "cia_codigo")
  @Expose
  public String cia_codigo;

  @Expose
  public String session_token;

  public Waiter() {
    super();
  }

  public static ArrayList<Waiter> readAll() {
    List<Waiter> waiters = new Select().from(Waiter.class).execute();
    return (ArrayList<Waiter>) waiters;
  }

  public static Waiter read() {
    return new Select().from(Waiter.class).executeSingle();
  }

  /**
   * Null or empty lists are skipped; a failing save is printed inside write(Waiter) and the loop
   * goes on, so the other rows still commit.
   */
  public static void write(ArrayList<Waiter> waiters) {
    try {
      if (waiters != null && !waiters.isEmpty()) {
        ActiveAndroid.beginTransaction();
        try {
          for (Waiter waiter : waiters) {
            write(waiter);
          }
          ActiveAndroid.setTransactionSuccessful();
        } finally {
          ActiveAndroid.endTransaction();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void write(Waiter waiter) {
    if (waiter != null) {
      try {
        waiter.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static void deleteAll() {
    new Delete().from(Waiter.class).execute();
  }

  /**
   * The waiter needs an Id from an earlier save or load, since rows are matched by ActiveAndroid's
   * Id key.
   */
  public static void delete(Waiter waiter) {
    new Delete().from(Waiter.class).where("Id = ?", waiter.getId()).execute();
  }

}
