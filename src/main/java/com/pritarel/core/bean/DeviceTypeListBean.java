/*
 * Holds a two-level tree of device types: an outer list of AirTypeListBean groups, each with an
 * id, a name and a list of SubclassBean entries that carry name, type, icon and Bluetooth-name
 * strings. Nothing here computes anything; data flows in through setters and out through getters.
 * Each setter stores the reference it is given, so every field stays null until it is set.
 */
package com.pritarel.core.bean;

import java.util.List;

public class DeviceTypeListBean {


    /**
     * Top-level list of type groups; it is null until setAirTypeList is called, so code that
     * iterates it must check for null first.
     */
    private List<AirTypeListBean> airTypeList;

    public List<AirTypeListBean> getAirTypeList() {
        return airTypeList;
    }

    public void setAirTypeList(List<AirTypeListBean> airTypeList) {
        this.airTypeList = airTypeList;
    }

    /**
     * Declared static, so a group can be built without an enclosing DeviceTypeListBean instance.
     */
    public static class AirTypeListBean {

        /**
         * Entries of this group; null when never set, and the list reference is stored as passed.
         */
        private List<SubclassBean> subclass;
        private String typeId;
        private String typeName;

        public List<SubclassBean> getSubclass() {
            return subclass;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setSubclass(List<SubclassBean> subclass) {
            this.subclass = subclass;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Also static, so entries can be created on their own and then added to a group's subclass
         * list.
         */
        public static class SubclassBean {

            private String bluetoothName;
            private String name;
            /**
             * Element type is left open as List<?>, so readers get elements only as Object, and
             * the setter accepts a list of any element type.
             */
            private List<?> subclass;
            private String type;
            private String typeIco;
            private String typeId;
            private String typeName;

            public String getBluetoothName() {
                return bluetoothName;
            }

            public String getName() {
                return name;
            }

            public List<?> getSubclass() {
                return subclass;
            }

            public String getType() {
                return type;
            }

            public String getTypeIco() {
                return typeIco;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setBluetoothName(String bluetoothName) {
                this.bluetoothName = bluetoothName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubclass(List<?> subclass) {
                this.subclass = subclass;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTypeIco(String typeIco) {
                this.typeIco = typeIco;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
