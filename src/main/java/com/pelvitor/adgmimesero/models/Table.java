/*
 * Stores the restaurant tables in the "tables" table and keeps each row's order state in step with
 * orders. Rows are loaded in bulk by write(ArrayList) inside one transaction and read by area and
 * by the estado codes "A" and "O". They are then changed in place with SQL updates: update(Order)
 * copies an order's state onto the matching row, setPrebill sets a flag, and cleanAll puts every
 * row back to "A". Booleans are written as 1 and 0 because ActiveAndroid stores them as integers
 * in SQLite.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "tables")
public class Table extends Model implements Serializable {

  @Column(name = "table_id")
  @Expose
  public int table_id;

  @Column(name = "estado")
  @Expose
  public String estado;

  @Column(name = "order_id")
  @Expose
  public int order_id;

  @Column(name = "deuda")
  @Expose
  public double deuda;

  @Column(name = "guests")
  @Expose
  public int guests;

  @Column(name = "nombre")
  @Expose
  public String nombre;

  @Column(name = "codigo")
  @Expose
  public String codigo;

  @Column(name = "id_area")
  @Expose
  public int id_area;

  @Column(name = "waiter_code")
  @Expose
  public String waiter_code;

  @Column(name = "waiter_name")
  @Expose
  public String waiter_name;

  @Column(name = "takeout")
  @Expose
  public boolean takeout;

  @Column(name = "deconsumo_interno")
  @Expose
  public boolean deconsumo_interno;

  @Column(name = "for_delivery")
  @Expose
  public boolean for_delivery;

  @Column(name = "delivery")
  @Expose
  public boolean delivery;

  @Column(name = "precuenta_enviada")
  @Expose
  public boolean precuenta_enviada;

  @Column(name = "details_count")
  @Expose
  public int details_count;

  @Column(name = "total")
  @Expose
  public double total;

  @Column(name = "total_formateado")
  @Expose
  public String total_formateado;

  @Column(name = "tiempo_transcurrido")
  @Expose
  public String tiempo_transcurrido; //time spent since the order was created

  @Column(name = "sin_pedido")
  @Expose
  public boolean sin_pedido;

  @Expose
  public boolean is_selected;

  public Table() {
    super();
  }

  public static ArrayList<Table> readAll() {
    List<Table> tables = new Select().from(Table.class).execute();
    return (ArrayList<Table>) tables;
  }


  public static ArrayList<Table> read(int offset, int limit) {
    List<Table> tables = new Select().from(Table.class).offset(offset).limit(limit).execute();
    return (ArrayList<Table>) tables;
  }


  public static ArrayList<Table> readAll(int area_id) {
    List<Table> tables = new Select().from(Table.class).where("id_area = ?", area_id).execute();
    return (ArrayList<Table>) tables;
  }

  /**
   * Tables in the area whose estado is "A", the value cleanAll resets every row to.
   */
  public static ArrayList<Table> readAllAvailable(int area_id) {
    List<Table> tables = new Select().from(Table.class).where("id_area = ? AND estado = ?", area_id, "A").execute();
    return (ArrayList<Table>) tables;
  }

  /**
   * Excluding table_id keeps the caller's own table out of the estado "O" rows.
   */
  public static ArrayList<Table> readAllBusy(int area_id, int table_id) {
    //read busy tables except this table
    List<Table> tables = new Select().from(Table.class).where("id_area = ? AND estado = ? AND table_id != ?", area_id, "O", table_id).execute();
    return (ArrayList<Table>) tables;
  }

  public static Table read() {
    return new Select().from(Table.class).executeSingle();
  }

  /**
   * Same transaction pattern as Product.write: per-row errors are printed inside write(Table) and
   * the remaining rows still commit.
   */
  public static void write(ArrayList<Table> tables) {
    try {
      if (tables != null && !tables.isEmpty()) {
        ActiveAndroid.beginTransaction();
        try {
          for (Table table : tables) {
            write(table);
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

  public static void write(Table table) {
    if (table != null) {
      try {
        table.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static void deleteAll() {
    new Delete().from(Table.class).execute();
  }

  public static void delete(Table table) {
    new Delete().from(Table.class).where("Id = ?", table.getId()).execute();
  }

  /**
   * "mesa 5" starts with MESA ignoring case, so its first four characters are cut and the rest
   * trimmed, giving "Mesa 5". A name shorter than four characters such as "12" becomes "Mesa 12",
   * and anything else, like "Terraza", is returned trimmed. A null nombre gives "Mesa ".
   */
  public String getTableName() {
    String name = nombre != null ? nombre.trim() : "";
    if (name.toUpperCase().startsWith("MESA")) {
      String number = name.substring(4).trim();
      return "Mesa " + number;
    }
    if (name.length() < 4) {
      return "Mesa " + name;
    }
    return name;
  }

  public ArrayList<Order> getOrders() {
    return Order.readAll(table_id);
  }

  /**
   * Sets the flag in the database for every row with this table_id; the passed object's own
   * precuenta_enviada field is left unchanged.
   */
  public static void setPrebill(Table table) {
    new Update(Table.class).set("precuenta_enviada = ?", 1).where("table_id = ?", table.table_id).execute();
  }

  /**
   * With no WHERE clause every row has the fourteen order-related columns reset, while nombre,
   * codigo, id_area, delivery, deconsumo_interno and table_id keep their values.
   */
  public static void cleanAll() {
    new Update(Table.class).set("estado = ?, order_id = ?, deuda = ?, guests = ?, waiter_code = ?, waiter_name = ?, takeout = ?, for_delivery = ?, precuenta_enviada = ?, details_count = ?, total = ?, total_formateado = ?, tiempo_transcurrido = ?, sin_pedido = ?", "A", 0, 0, 0, "", "", 0, 0, 0, 0, 0, "", "", 0).execute();
  }

  /**
   * Overwrites the order columns of the row whose table_id equals order.id_mesa; with no match
   * nothing changes and nothing is inserted. Null strings are written as empty strings.
   * details_count is added to rather than replaced: a row at 3 with an order carrying 2 ends at 5.
   */
  public static void update(Order order) {
    new Update(Table.class)
    .set("estado = ?, order_id = ?, deuda = ?, guests = ?, waiter_code = ?, waiter_name = ?, takeout = ?, for_delivery = ?, precuenta_enviada = ?, details_count = details_count + ?, total = ?, total_formateado = ?, tiempo_transcurrido = ?, sin_pedido = ?",
                      order.table.estado != null ? order.table.estado : "",
                      order.id_orden,
                      order.table.deuda,
                      order.invitados,
                      order.cam_cod != null ? order.cam_cod : "",
                      order.waiter_name != null ? order.waiter_name : "",
                      order.para_llevar ? 1 : 0,
                      order.para_delivery ? 1 : 0,
                      order.table.precuenta_enviada ? 1 : 0,
                      order.details_count,
                      order.total,
                      order.total_formateado != null ? order.total_formateado : "",
                      order.tiempo_transcurrido != null ? order.tiempo_transcurrido : "",
                      order.sin_pedido ? 1 : 0
                    ).where("table_id = ?", order.id_mesa).execute();
  }

}
