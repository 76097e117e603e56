/*
 * Holds one report of device, system, screen, network, locale and package attributes, all as
 * strings. The class is Serializable, so instances can be written out through Java serialization.
 * Each field has a plain getter and setter whose names keep the leading underscore, which gives
 * bean property names such as _ip. No value is computed or validated here; whatever the caller
 * sets is what is read back.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;

public class ModoReportBean implements Serializable {

    /**
     * The field names start with an underscore and the accessors mirror them exactly. Any
     * serializer that maps by field or property name therefore emits keys with the underscore, and
     * renaming a field or accessor changes that key.
     */
    private String _ip;
    private String _equipment_language;
    private String _equipment_model;
    private String _equipment_brand;
    private String _os;
    private String _os_version;
    private String _cpu_type;
    /**
     * Memory size is held as text; its unit and format are whatever the caller stores.
     */
    private String _ram;
    /**
     * Screen height and width are strings, not ints. A caller must convert them before doing
     * arithmetic, and no bounds are enforced.
     */
    private String _screen_height;
    private String _screen_width;
    /**
     * The network type and the two locale fields below are free text; no set of allowed values is
     * checked.
     */
    private String _network_type;
    private String _runtime_language;
    private String _time_zone;
    /**
     * The platform, package and version fields are plain strings, so version comparisons are left
     * to whoever reads the report.
     */
    private String _game_platform;
    private String _package_name;
    private String _native_version;
    private String _package_version;
    private String _egret_native_support_version;
    /**
     * The session value is stored as given; like every other field here, it may be null.
     */
    private String _session0;
    /**
     * Set through set_report_source, which does no checking, so an unset source stays null.
     */
    private String _report_source;

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public String get_equipment_language() {
        return _equipment_language;
    }

    public void set_equipment_language(String _equipment_language) {
        this._equipment_language = _equipment_language;
    }

    public String get_equipment_model() {
        return _equipment_model;
    }

    public void set_equipment_model(String _equipment_model) {
        this._equipment_model = _equipment_model;
    }

    public String get_equipment_brand() {
        return _equipment_brand;
    }

    public void set_equipment_brand(String _equipment_brand) {
        this._equipment_brand = _equipment_brand;
    }

    public String get_os() {
        return _os;
    }

    public void set_os(String _os) {
        this._os = _os;
    }

    public String get_os_version() {
        return _os_version;
    }

    public void set_os_version(String _os_version) {
        this._os_version = _os_version;
    }

    public String get_cpu_type() {
        return _cpu_type;
    }

    public void set_cpu_type(String _cpu_type) {
        this._cpu_type = _cpu_type;
    }

    public String get_ram() {
        return _ram;
    }

    public void set_ram(String _ram) {
        this._ram = _ram;
    }

    public String get_screen_height() {
        return _screen_height;
    }

    public void set_screen_height(String _screen_height) {
        this._screen_height = _screen_height;
    }

    public String get_screen_width() {
        return _screen_width;
    }

    public void set_screen_width(String _screen_width) {
        this._screen_width = _screen_width;
    }

    public String get_network_type() {
        return _network_type;
    }

    public void set_network_type(String _network_type) {
        this._network_type = _network_type;
    }

    public String get_runtime_language() {
        return _runtime_language;
    }

    public void set_runtime_language(String _runtime_language) {
        this._runtime_language = _runtime_language;
    }

    public String get_time_zone() {
        return _time_zone;
    }

    public void set_time_zone(String _time_zone) {
        this._time_zone = _time_zone;
    }

    public String get_game_platform() {
        return _game_platform;
    }

    public void set_game_platform(String _game_platform) {
        this._game_platform = _game_platform;
    }

    public String get_package_name() {
        return _package_name;
    }

    public void set_package_name(String _package_name) {
        this._package_name = _package_name;
    }

    public String get_native_version() {
        return _native_version;
    }

    public void set_native_version(String _native_version) {
        this._native_version = _native_version;
    }

    public String get_package_version() {
        return _package_version;
    }

    public void set_package_version(String _package_version) {
        this._package_version = _package_version;
    }

    public String get_egret_native_support_version() {
        return _egret_native_support_version;
    }

    public void set_egret_native_support_version(String _egret_native_support_version) {
        this._egret_native_support_version = _egret_native_support_version;
    }

    public String get_session0() {
        return _session0;
    }

    public void set_session0(String _session0) {
        this._session0 = _session0;
    }

    public String get_report_source() {
        return _report_source;
    }

    public void set_report_source(String _report_source) {
        this._report_source = _report_source;
    }
}
