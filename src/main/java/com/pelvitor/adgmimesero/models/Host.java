/*
 * Saves the local and public host addresses in the ActiveAndroid "host" table. read returns the
 * first row or null, write stores a Host through save(), and updateHost rewrites both columns of
 * the row with the given Id.
 */
package com.pelvitor.adgmimesero.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

@com.activeandroid.annotation.Table(name = "host")
public class Host extends Model implements Serializable
{
    @Column(name = "local_host")
    @Expose
    public String local_host;

    @Column(name = "public_host")
    @Expose
    public String public_host;

    public static void write(Host host)
    {
        host.save();
    }

    public static List<Host> readAll()
    {
        return new Select().from(Host.class).execute();
    }

    public static Host read()
    {
        return new Select().from(Host.class).executeSingle();
    }

    /**
     * Both fields are set in one UPDATE. The host must carry a row Id, so it should come from read
     * or an earlier write.
     */
    public static void updateHost(Host host)
    {
        new Update(Host.class)
                .set("local_host = ?, public_host = ?", host.local_host, host.public_host)
                .where("Id = ?", host.getId())
                .execute();
    }
}
