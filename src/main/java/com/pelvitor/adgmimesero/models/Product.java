/*
 * Persists products in the "products" table and serves the catalogue's paged queries. Each list
 * query sorts by prod_nombre ascending and applies offset and limit. Each filtered read or search
 * has a count method with the same WHERE clause, so a caller can page through rows and also know
 * the total. Bulk writes go through write(ArrayList), which wraps the per-row saves in one
 * transaction.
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

@com.activeandroid.annotation.Table(name = "products")
public class Product extends Model implements Serializable {

  @Column(name = "prod_codigo")
  @Expose
  public String prod_codigo;

  @Column(name = "depa_codigo")
  @Expose
  public String depa_codigo;

  @Column(name = "prod_nombre")
  @Expose
  public String prod_nombre;

  @Column(name = "tax_percent")
  @Expose
  public double tax_percent;

  @Column(name = "recno")
  @Expose
  public int recno;

  @Column(name = "prod_itbis")
  @Expose
  public String prod_itbis;

  @Column(name = "prod_precio1")
  @Expose
  public double prod_precio1;

  @Column(name = "prod_precio2")
  @Expose
  public double prod_precio2;

  @Column(name = "prod_precio3")
  @Expose
  public double prod_precio3;

  @Column(name = "prod_precio4")
  @Expose
  public double prod_precio4;

  @Column(name = "prod_referencia")
  @Expose
  public String prod_referencia;

  @Column(name = "cia_codigo")
  @Expose
  public String cia_codigo;

  @Column(name = "sale_price")
  @Expose
  public double sale_price;

  @Column(name = "gross_price")
  @Expose
  public double gross_price;

  @Column(name = "prod_imagen1")
  @Expose
  public String prod_imagen1;


  @Column(name = "prod_imagen2")
  @Expose
  public String prod_imagen2;

  @Column(name = "prod_imagen3")
  @Expose
  public String prod_imagen3;

  @Column(name = "prod_imagen4")
  @Expose
  public String prod_imagen4;


  @Column(name = "category_name")
  @Expose
  public String category_name;

  @Column(name = "prod_memo")
  @Expose
  public String prod_memo;

  public Product() {
    super();
  }

  public static ArrayList<Product> readAll() {
    List<Product> products = new Select().from(Product.class).orderBy("prod_nombre ASC").execute();
    return (ArrayList<Product>) products;
  }

  /**
   * Page of all products: offset rows are skipped before limit rows are taken, so with limit 20
   * the third page uses offset 40.
   */
  public static ArrayList<Product> read(int offset, int limit) {
    List<Product> products = new Select().from(Product.class).orderBy("prod_nombre ASC").offset(offset).limit(limit).execute();
    return (ArrayList<Product>) products;
  }

  /**
   * Matches on the category's depa_codigo; category must not be null because its field is read
   * directly.
   */
  public static ArrayList<Product> read(Category category, int offset, int limit) {
    List<Product> products = new Select().from(Product.class).where("depa_codigo = ?", category.depa_codigo).orderBy("prod_nombre ASC").offset(offset).limit(limit).execute();
    return (ArrayList<Product>) products;
  }

  /**
   * criteria is wrapped as a substring pattern, so "pollo" becomes "%pollo%" and matches any
   * product in the category whose name, code or reference contains it; the parentheses keep the
   * category filter applied to all three OR branches.
   */
  public static ArrayList<Product> search(Category category, String criteria, int offset, int limit) {
    String pattern = "%" + criteria + "%";
    List<Product> products = new Select().from(Product.class).where("depa_codigo = ? AND (prod_nombre LIKE ? OR prod_codigo LIKE ? OR prod_referencia LIKE ?)", category.depa_codigo, pattern, pattern, pattern).orderBy("prod_nombre ASC").offset(offset).limit(limit).execute();
    return (ArrayList<Product>) products;
  }

  public static ArrayList<Product> search(String criteria, int offset, int limit) {
    String pattern = "%" + criteria + "%";
    List<Product> products = new Select().from(Product.class).where("prod_nombre LIKE ? OR prod_codigo LIKE ? OR prod_referencia LIKE ?", pattern, pattern, pattern).orderBy("prod_nombre ASC").offset(offset).limit(limit).execute();
    return (ArrayList<Product>) products;
  }

  /**
   * Returns the first row the query yields, or null when the table is empty.
   */
  public static Product read() {
    return new Select().from(Product.class).executeSingle();
  }

  /**
   * If several rows share the code only the first is returned, and null when none matches.
   */
  public static Product read(String prod_codigo) {
    return new Select().from(Product.class).where("prod_codigo = ?", prod_codigo).executeSingle();
  }

  public static int count() {
    return new Select().from(Product.class).count();
  }

  public static int count(Category category) {
    return new Select().from(Product.class).where("depa_codigo = ?", category.depa_codigo).count();
  }

  /**
   * Uses the same WHERE clause and pattern as search(Category, String, int, int), so the total
   * agrees with the rows that method pages through.
   */
  public static int count(Category category, String criteria) {
    String pattern = "%" + criteria + "%";
    return new Select().from(Product.class).where("depa_codigo = ? AND (prod_nombre LIKE ? OR prod_codigo LIKE ? OR prod_referencia LIKE ?)", category.depa_codigo, pattern, pattern, pattern).count();
  }

  public static int count(String criteria) {
    String pattern = "%" + criteria + "%";
    return new Select().from(Product.class).where("prod_nombre LIKE ? OR prod_codigo LIKE ? OR prod_referencia LIKE ?", pattern, pattern, pattern).count();
  }

  /**
   * Null or empty lists are skipped before any transaction opens. write(Product) catches its own
   * save errors, so a row that fails does not stop the loop and the other rows still commit when
   * setTransactionSuccessful runs.
   */
  public static void write(ArrayList<Product> products) {
    try {
      if (products != null && !products.isEmpty()) {
        ActiveAndroid.beginTransaction();
        try {
          for (Product product : products) {
            write(product);
          }
          ActiveAndroid.setTransactionSuccessful();
        } finally {
          // In finally so the transaction is closed even if the loop throws; if
          // setTransactionSuccessful has not run, the saves are rolled back.
          ActiveAndroid.endTransaction();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * save() inserts when the object has no Id yet and updates that row otherwise; errors are
   * printed and swallowed, and a null product is ignored.
   */
  public static void write(Product product) {
    if (product != null) {
      try {
        product.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public static void deleteAll() {
    new Delete().from(Product.class).execute();
  }

  /**
   * Matches on ActiveAndroid's Id key, so the product must have been loaded or saved before to
   * carry an Id.
   */
  public static void delete(Product product) {
    new Delete().from(Product.class).where("Id = ?", product.getId()).execute();
  }

  /**
   * True when ModifierGroupProduct.count reports at least one entry for this product's recno.
   */
  public boolean hasModifiers() {
    return ModifierGroupProduct.count(recno) > 0;
  }

}
