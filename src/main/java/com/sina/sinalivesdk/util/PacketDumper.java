/*
 * Turns response data into readable text for logs. dumpJsonWithHeader prints an optional header
 * line and a JSON string, and dumpMap prints each entry of an integer-keyed map body. Values are
 * rendered by type: byte arrays are decoded as UTF-8, arrays, collections and maps are flattened
 * recursively by toText, and anything else is appended as is. dumpMap is an instance method
 * reached through the lazily created singleton, while dumpJsonWithHeader is static.
 */
package com.sina.sinalivesdk.util;

import com.sina.sinalivesdk.refactor.messages.ResponseHeader;
import com.sina.sinalivesdk.refactor.push.util.ByteFormatter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Packet Dumper
 *
 */
public class PacketDumper {

    private static PacketDumper instance = null;


    private PacketDumper() {

    }

    /**
     * The second check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PacketDumper getInstance() {
        if (instance == null) {
            synchronized (PacketDumper.class) {
                if (instance == null) {
                    instance = new PacketDumper();
                }
            }
        }
        return instance;
    }



    /**
     * A null header omits the header line; an empty json prints the literal "null".
     */
    public static String dumpJsonWithHeader(String json, final ResponseHeader header) {
        StringBuilder sb = new StringBuilder();
        if (header != null) {
            sb.append("ResponseHeader :: ").append(header.toString()).append("\n");
        }
        if (ByteFormatter.hasContent(json)) {
            sb.append("JsonString :: ").append(json);
        } else {
            sb.append("JsonString :: null");
        }
        return sb.toString();
    }

    public final String dumpMap(Map<Integer, Object> map, final ResponseHeader header) {
        StringBuilder sb = new StringBuilder();
        if (ByteFormatter.hasContent(header)) {
            sb.append("ResponseHeader :: ").append(header.toString()).append("\n");
        }
        // The label is always written, so when hasContent rejects the map the result ends here.
        sb.append("MapBody :: ");
        if (ByteFormatter.hasContent(map)) {
            for (Map.Entry<Integer, Object> entry : map.entrySet()) {
                sb.append(" index : ").append(entry.getKey()).append(" value : ");
                // byte[] is tested before isContainer, which treats every array as a container, so
                // raw bytes print as decoded text.
                if (entry.getValue() instanceof byte[]) {
                    sb.append(decodeUtf8((byte[]) entry.getValue()));
                } else if (isContainer(entry.getValue())) {
                    sb.append(toText(entry.getValue()));
                } else {
                    sb.append(entry.getValue());
                }
                // Each entry ends with "  ; ": {1:"a"} gives "MapBody ::  index : 1 value : a  ;
                // ".
                sb.append("  ; ");
            }
        }
        return sb.toString();
    }

    /**
     * 判断当前对象是否属于容器类型
     * @param target 目标
     * @return true:容器类型  false:非容器类型
     */
    private static boolean isContainer(final Object target) {
        // A null value is no container.
        if (target == null) {
            return false;
        } else if (target.getClass().isArray()) { // 1 array

            return true;
        } else if (target instanceof Collection) { // 2 Collection
            return true;
        } else if (target instanceof Map) { // 3 Map
            return true;
        }
        return false;
    }


    /**
     * 目标对象make成简洁可显示string
     * @param target 目标对象
     * @return  可显示string
     */
    private String toText(final Object target) {
        if (target == null) {
            return "";
        }
        /**
         * 1 byte[]
         * 2 Array
         * 3 Collection
         * 4 Map
         * 5 other
         */
        if (target instanceof byte[]) { // 1
            return decodeUtf8((byte[]) target);
        }
        StringBuilder sb = new StringBuilder();
        if (target.getClass().isArray()) { // 2
            // java.lang.reflect.Array reads primitive arrays too, such as int[] or long[].
            for (int i = 0; i < Array.getLength(target); i++) {
                Object o = Array.get(target, i);
                if (isContainer(o)) {
                    // Nested containers are flattened inline with no brackets: a list [[1,2],3]
                    // renders the inner list as "1 , 2 ," and the whole as "1 , 2 , , 3 ,".
                    sb.append(toText(o));
                } else {
                    sb.append(o);
                }
                sb.append(" , ");
            }
        } else if (target instanceof Collection) { // 3
            Collection collection = (Collection) target;
            for (Object o : collection) {
                if (isContainer(o)) {
                    sb.append(toText(o));
                } else {
                    sb.append(o);
                }
                sb.append(" , ");
            }
        } else if (target instanceof Map) { // 4
            Map<Object, Object> map = (Map<Object, Object>) target;
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                if (isContainer(entry.getValue())) {
                    // Map entries render as "key : value , ", so {a=1} gives "a : 1 ,".
                    sb.append(entry.getKey()).append(" : ").append(toText(entry.getValue())).append(" , ");
                } else {
                    sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append(" , ");
                }
            }
        } else {
            // Reached only for non-containers; dumpMap never calls toText with one, but the
            // recursion would handle any.
            return String.valueOf(target);
        }
        // Only the final space is cut, so a trailing comma remains: [1,2] builds "1 , 2 , " and
        // returns "1 , 2 ,"; an empty container returns "".
        if (sb.length() > 1) {
            return sb.subSequence(0, sb.length() - 1).toString();
        } else {
            return sb.toString();
        }
    }

    /**
     * Callers pass only values that passed an instanceof byte[] check, so value is never null
     * here; UTF-8 is supported on every Java platform, so the catch path should not run.
     */
    private static String decodeUtf8(byte[] value) {
        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

}
