/*
 * Constants for the district database: DistrictDB uses the name and version for SQLiteOpenHelper
 * and DB_PATH as the assets folder of its SQL script, while oldVersion is mutable static state.
 */
package com.obdedex.civilizationjn.utils.db;

public class Configuration {

    /**
     * 数据库名称
     */
    public final static String DB_NAME = "district.db";

    /**
     * 数据库版本号，根据需要修改
     */
    public final static int DB_VERSION = 1;

    /**
     * 数据库文件路径
     */
    public final static String DB_PATH = "db";

    /**
     * 数据库配置文件名称
     */
    public final static String DB_STATUS_FILE = "db";
    /**
     * 数据库配置中存储版本号的key
     */
    public final static String DB_STATUS = "db_status";
    /**
     * 数据库的原版本，初始值置为 -1
     */
    public static int oldVersion = -1;

}
