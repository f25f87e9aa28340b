/*
 * Defines protocol field nodes, each holding one value plus a field number and an optional name.
 * Each node implements IProtoBufferNode to report its encoded size, write itself to a
 * CodedOutputStream and build its tag. No node sizes or writes anything until a value is assigned,
 * so unset fields drop out of the output. computeSize and write branch on the same noTag flag,
 * tagged with fieldNumber or bare. A size computed with one setting therefore matches only bytes
 * written with that same setting.
 */
package com.sina.sinalivesdk.refactor.messages;

import com.sina.sinalivesdk.protobuf.CodedOutputStream;
import com.sina.sinalivesdk.protobuf.IProtoBufferNode;
import com.sina.sinalivesdk.protobuf.WireFormat;

import java.io.IOException;

/**
 * 
 * @description 协议Node节点的定义
 */
public class Fields {

    /**
     * 
     * @description 协议Node节点的基类，实现了IProtoBufferNode接口
     */
    public static abstract class BaseNode implements IProtoBufferNode {
        /**
         * 标识此Node是否有被赋值
         */
        public boolean isAssignedValue;
        /**
         * 标识此Node的Field编号
         */
        public int fieldNumber;
        
        /**
         * Optional label; the single-argument constructor leaves it null, and no encode path in
         * this class reads it.
         */
        public String fieldName;
        
        /**
         * 构造函数.
         * 
         * @param fieldNumber 协议的Field编号
         * @param fieldName 协议的Field名称
         */
        public BaseNode(int fieldNumber, String fieldName){
            this.fieldNumber = fieldNumber;
            this.fieldName = fieldName;
        }
        
        public BaseNode(int fieldNumber){
        	this.fieldNumber = fieldNumber;
        }
    }

    /**
     * 
     * @description byte数组型的Node的实现，实现了IProtoBufferNode接口
     */
    public static class BytesNode extends BaseNode {    
        /**
         * This field is public and can be written directly, but doing so does not update
         * isAssignedValue; go through setValue so the flag follows the value.
         */
        public byte[] value;
        /**
         * 构造函数.
         * 
         * @param fieldNumber 协议的Field编号
         * @param fieldName 协议的Field名称
         */
        public BytesNode(int fieldNumber, String fieldName){
            super(fieldNumber, fieldName);
        }
        
        public void setValue(byte[] value) {
            this.value = value;
            // Null clears the flag, so setValue(null) removes the field from both size and output.
            // An empty array still counts as assigned and is written.
            this.isAssignedValue = null != value;
        }
        @Override
        public int computeSize(boolean noTag) {
            // Reporting 0 for an unassigned node keeps this size consistent with write, which
            // emits nothing in that case.
            if(!isAssignedValue){
                return 0;
            }
            
            // noTag selects the bare byte encoding; otherwise the size also covers the tag built
            // from fieldNumber. write branches the same way, so both calls need the same setting
            // to agree.
            if(noTag){
                return CodedOutputStream.computeByteArraySizeNoTag(value);
            }
            return CodedOutputStream.computeByteArraySize(fieldNumber, value);
        }
        @Override
        public void write(CodedOutputStream stream, boolean noTag)
                throws IOException {
            if(!isAssignedValue){
                return;
            }
            if(noTag){
                stream.writeByteArrayNoTag(value);
                return;
            }
            stream.writeByteArray(fieldNumber, value);
        }
    	@Override
    	public int makeTag() {
    		// Length-delimited wire type, the same one StringNode uses.
    		return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    	}
    }

    /**
     * 
     * @description 整型数组Node的实现，实现了IProtoBufferNode接口
     */
    public static class IntegerArrayNode extends BaseNode {
        public int[] value;
        
        public IntegerArrayNode(int fieldNumber, String fieldName){
            super(fieldNumber, fieldName);
        }
        
        public void setValue(int[] value) {
            this.value = value;
            // Marks the node assigned on every call, so unlike BytesNode and StringNode, setValue
            // offers no way back to unassigned.
            this.isAssignedValue = true;
        }
        
        @Override
        public int computeSize(boolean noTag) {
            if(!isAssignedValue){
                return 0;
            }
            
            if(noTag){
                // The no-tag size adds a varint length prefix to the element type and bytes. For
                // example, type 0 and three one-byte values give a length of 4 plus 1, 5 in all.
                int length = CodedOutputStream.computeInt32ArraySizeNoTag(value);
                return length + CodedOutputStream.computeInt32SizeNoTag(length);
            }
            // With a tag, sizing and writing go through the fieldNumber-based array calls rather
            // than the no-tag length arithmetic above.
            return CodedOutputStream.computeInt32ArraySize(fieldNumber, value);
        }

        @Override
        public void write(CodedOutputStream stream, boolean noTag) throws IOException {
            if(!isAssignedValue){
                return;
            }
            if(noTag){
                stream.writeInt32ArrayNoTag(value);
                return;
            }
            stream.writeInt32Array(fieldNumber, value);
        }
        
    	@Override
    	public int makeTag() {
    		// Uses WIRETYPE_ARRAY, a wire type of its own, rather than the varint type IntegerNode
    		// uses.
    		return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_ARRAY);
    	}
    }

    /**
     * 
     * @description 整型Node的实现，实现了IProtoBufferNode接口
     */
    public static class IntegerNode extends BaseNode {
        public int value;
        
        public IntegerNode(int fieldNumber, String fieldName){
            super(fieldNumber, fieldName);
        }
        
        public void setValue(int value) {
            this.value = value;
            // Zero is a real value here: setValue(0) marks the node assigned, so the field is
            // sized and written like any other value. A node that was never set writes nothing.
            this.isAssignedValue = true;
        }
        
        @Override
        public int computeSize(boolean noTag) {
            if(!isAssignedValue){
                return 0;
            }
            if(noTag){
                return CodedOutputStream.computeInt32SizeNoTag(this.value);
            }
            return CodedOutputStream.computeInt32Size(fieldNumber, value);
        }

        @Override
        public void write(CodedOutputStream stream, boolean noTag) throws IOException {
            if(!isAssignedValue){
                return;
            }
            if(noTag){
                stream.writeInt32NoTag(value);
                return;
            }
            stream.writeInt32(fieldNumber, value);
        }
        
    	@Override
    	public int makeTag() {
    		// Same varint wire type as LongNode; the two differ only in using 32-bit versus 64-bit
    		// size and write calls.
    		return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    	}
    }

    /**
     * 
     * @description 长整型数据Node的实现，实现了IProtoBufferNode接口
     */
    public static class LongNode extends BaseNode {
        public long value;
        /**
         * 构造函数.
         * 
         * @param fieldNumber 协议的Field编号
         * @param fieldName 协议的Field名称
         */
        public LongNode(int fieldNumber, String fieldName){
            super(fieldNumber, fieldName);
        }
        
        public void setValue(long value) {
            this.value = value;
            // As with IntegerNode, any call, including setValue(0L), counts as assigned.
            this.isAssignedValue = true;
        }
        
        @Override
        public int computeSize(boolean noTag) {
            if(!isAssignedValue){
                return 0;
            }
            if(noTag){
                return CodedOutputStream.computeInt64SizeNoTag(value);
            }
            return CodedOutputStream.computeInt64Size(fieldNumber, value);
        }

        @Override
        public void write(CodedOutputStream stream, boolean noTag) throws IOException {
            if(!isAssignedValue){
                return;
            }
            if(noTag){
                stream.writeInt64NoTag(value);
                return;
            }
            stream.writeInt64(fieldNumber, value);
        }
        
    	@Override
    	public int makeTag() {
    		return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_VARINT);
    	}
    }

    /**
     * 
     * @description 字符串型的Node的实现，实现了IProtoBufferNode接口
     */
    public static class StringNode extends BaseNode {
    	public String value;
        /**
         * 构造函数.
         * 
         * @param fieldNumber 协议的Field编号
         * @param fieldName 协议的Field名称
         */
    	public StringNode(int fieldNumber, String fieldName) {
    		super(fieldNumber, fieldName);
    	}
    	
    	public void setValue(String value) {
    	    this.value = value;
    	    // Null means unassigned, as in BytesNode; an empty string is still assigned and
    	    // written.
    	    this.isAssignedValue = null != value;
    	}

    	@Override
    	public int computeSize(boolean noTag) {
    		if(!isAssignedValue){
    			return 0;
    		}
    		if(noTag){
    			return CodedOutputStream.computeStringSizeNoTag(value);
    		}
    		return CodedOutputStream.computeStringSize(fieldNumber, value);
    	}

    	@Override
    	public void write(CodedOutputStream stream, boolean noTag)
    			throws IOException {
    		if(!isAssignedValue){
    			return;
    		}
    		if(noTag){
    			stream.writeStringNoTag(value);
    			return;
    		}
    		stream.writeString(fieldNumber, value);
    	}

    	@Override
    	public int makeTag() {
    		return WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
    	}
    }
}
