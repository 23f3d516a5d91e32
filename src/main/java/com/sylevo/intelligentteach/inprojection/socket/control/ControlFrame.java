/*
 * Models the fixed ten-byte frame used on the control connection. It has a two-byte head that must
 * be 0xAB 0xCD, a two-byte message number whose first byte is 0x00 for every command here, and
 * three two-byte body sections. To send, call one of the get...Frame builders, which overwrites
 * all five fields of this instance and returns it, then call toByteFrame to serialise it. Received
 * bytes go through setByteFrame, after which the is...Frame checks read the parsed message number
 * to tell the command. Commands with no payload fill the body sections with zero bytes.
 */
package com.sylevo.intelligentteach.inprojection.socket.control;

/**
 * 控制连接的数据帧  10个字节
 */

public class ControlFrame {
    /**
     * Each of the five fields is expected to hold exactly two bytes. toByteFrame copies two bytes
     * from each, and setByteFrame always stores new two-byte arrays.
     */
    private byte[] head;
    private byte[] msgNum;
    private byte[] msgBodyL1;
    private byte[] msgBodyL2;
    private byte[] msgBodyL3;

    /**
     * Leaves every field null. A builder or setByteFrame must run before toByteFrame can succeed
     * or any is...Frame check can return true.
     */
    public ControlFrame() {

    }

    /**
     * Stores the five arrays by reference with no length or head check. A frame built here only
     * passes hasHead, and only serialises, if each array holds the expected bytes.
     */
    public ControlFrame(byte[] head, byte[] msgNum, byte[] msgBodyL1, byte[] msgBodyL2, byte[] msgBodyL3) {
        this.head = head;
        this.msgNum = msgNum;
        this.msgBodyL1 = msgBodyL1;
        this.msgBodyL2 = msgBodyL2;
        this.msgBodyL3 = msgBodyL3;
    }

    /**
     * Like every getter here, returns the stored array itself, so writing into it changes this
     * frame.
     */
    public byte[] getHead() {
        return head;
    }

    /**
     * Stores the array by reference without checks. Any head other than 0xAB 0xCD makes hasHead
     * and every is...Frame check return false.
     */
    public void setHead(byte[] head) {
        this.head = head;
    }

    public byte[] getMsgNum() {
        return msgNum;
    }

    /**
     * Only a value of exactly two bytes whose first byte is 0x00 can satisfy the is...Frame
     * checks.
     */
    public void setMsgNum(byte[] msgNum) {
        this.msgNum = msgNum;
    }

    public byte[] getMsgBodyL1() {
        return msgBodyL1;
    }

    public void setMsgBodyL1(byte[] msgBodyL1) {
        this.msgBodyL1 = msgBodyL1;
    }

    public byte[] getMsgBodyL2() {
        return msgBodyL2;
    }

    public void setMsgBodyL2(byte[] msgBodyL2) {
        this.msgBodyL2 = msgBodyL2;
    }

    public byte[] getMsgBodyL3() {
        return msgBodyL3;
    }

    public void setMsgBodyL3(byte[] msgBodyL3) {
        this.msgBodyL3 = msgBodyL3;
    }


    /**
     * 消息有消息头
     * @return
     */
    public boolean hasHead(){
        // Bytes are masked with 0xff because Java bytes are signed: (byte)0xAB is -85, which never
        // equals the int 0xAB (171), so comparing without the mask would always fail. A null head
        // or any length other than two yields false.
        return head != null && head.length == 2 && (head[0] & 0xff) == 0xAB && (head[1] & 0xff) == 0xCD;
    }

    /**
     * 判断是否是心跳帧
     * @return
     */
    public boolean isHeartFrame(){
        // Every is...Frame check follows this pattern: a valid head, a message number of exactly
        // two bytes, first byte 0x00 and second byte the command code, here 0x00. With head
        // {0xAB,0xCD}, msgNum {0x00,0x00} matches but {0x01,0x00} does not, even though its second
        // byte matches. Body sections are not inspected, so a frame matches whatever its payload.
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x00;
    }

    /**
     * 获得心跳帧
     *
     * 中继服务器->应用服务器    云台控制   心跳消息
     */
    public ControlFrame getHeartFrame() {
        // One zeroed two-byte array goes into all three body fields, so they are the same object,
        // and writing into one through its getter changes the other two. Each call allocates a new
        // array, so frames built by separate calls do not share body arrays.
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x00};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        // Returning this allows new ControlFrame().getHeartFrame().toByteFrame() in one
        // expression. The instance is changed in place, so calling a builder on a frame that is
        // still needed replaces its contents.
        return this;
    }



    /**
     * 判断是否是zoomIn指令
     * @return
     */
    public boolean isZoomInFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x01;
    }


    /**
     * 发送zoomIn指令
     *
     *  应用服务器->中继服务器   云台控制   放大镜
     */
    public ControlFrame getZoomInFrame(byte[] l1, byte[] l2, byte[] l3) {
        // The caller's arrays are kept by reference, not copied, and their lengths are not checked
        // here. toByteFrame later takes only the first two bytes of each and throws if any is null
        // or shorter.
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        // With l1 = {0x01,0x02}, l2 = {0x03,0x04} and l3 = {0x05,0x06}, toByteFrame then yields AB
        // CD 00 01 01 02 03 04 05 06.
        msgNum = new byte[]{(byte) 0x00, (byte) 0x01};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是zoomOut指令
     * @return
     */
    public boolean isZoomOutFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x02;
    }

    /**
     * 发送zoomOut指令
     *
     *  应用服务器->中继服务器   云台控制   缩小镜
     */
    public ControlFrame getZoomOutFrame(byte[] l1, byte[] l2, byte[] l3) {
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x02};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是previous指令
     * @return
     */
    public boolean isPreviousFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x03;
    }

    /**
     * 发送previous指令
     *
     * 应用服务器->中继服务器   云台控制   前移
     */
    public ControlFrame getPreviousFrame() {
        // The payload-free builders from here on follow the getHeartFrame pattern, including the
        // single shared zero array, and differ only in the second message-number byte.
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x03};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是next指令
     * @return
     */
    public boolean isNextFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x04;
    }

    /**
     * 发送next指令
     *
     * 应用服务器->中继服务器   云台控制   后移
     */
    public ControlFrame getNextFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x04};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是rotate指令
     * @return
     */
    public boolean isRotateFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x05;
    }

    /**
     * 发送rotate指令
     *
     * 应用服务器->中继服务器   云台控制   旋转
     */
    public ControlFrame getRotateFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x05};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是gold指令
     * @return
     */
    public boolean isGoldFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x06;
    }

    /**
     * 发送gold指令
     */
    public ControlFrame getGoldFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x06};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是silver指令
     * @return
     */
    public boolean isSilverFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x07;
    }

    /**
     * 发送silver指令
     */
    public ControlFrame getSilverFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x07};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是copper指令
     * @return
     */
    public boolean isCopperFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x08;
    }

    /**
     * 发送copper指令
     */
    public ControlFrame getCopperFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x08};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是cancelScore指令
     * @return
     */
    public boolean isCancelScoreFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x09;
    }

    /**
     * 发送cancelScore指令
     */
    public ControlFrame getCancelScoreFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x09};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是laserPointStartOrMove指令
     * @return
     */
    public boolean isLaserPointStartOrMoveFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x0A;
    }

    /**
     * 发送laserPointStartOrMove指令
     *
     * 应用服务器->中继服务器   云台控制   激光笔开始或移动
     */
    public ControlFrame getLaserPointStartOrMoveFrame(byte[] l1, byte[] l2) {
        // Only two body sections come from the caller, kept by reference. The third is a new
        // zeroed array, so bytes 8 and 9 of the serialised frame are 0x00.
        byte[] l3 = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x0A};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }
    /**
     * 判断是否是laserPointEnd指令
     * @return
     */
    public boolean isLaserPointEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x0B;
    }

    /**
     * 发送laserPointEnd指令
     *
     * 应用服务器->中继服务器   云台控制   激光笔结束
     */
    public ControlFrame getLaserPointEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x0B};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是spotlightZoominOrMove指令
     * @return
     */
    public boolean isSpotlightZoominOrMoveFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x0C;
    }

    /**
     * 发送spotlightZoominOrMove指令
     *
     * 应用服务器->中继服务器   云台控制   聚光灯放大
     */
    public ControlFrame getSpotlightZoominOrMoveFrame(byte[] l1, byte[] l2, byte[] l3) {
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x0C};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是spotlightZoomoutOrMove指令
     * @return
     */
    public boolean isSpotlightZoomoutOrMoveFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x0D;
    }

    /**
     * 发送spotlightZoomoutOrMove指令
     *
     * 应用服务器->中继服务器   云台控制   聚光灯缩小
     */
    public ControlFrame getSpotlightZoomoutOrMoveFrame(byte[] l1, byte[] l2, byte[] l3) {
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x0D};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是spotlightStop指令
     * @return
     */
    public boolean isSpotlightStopFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x0E;
    }

    /**
     * 发送spotlightStop指令
     *
     * 应用服务器->中继服务器   云台控制   聚光灯结束
     */
    public ControlFrame getSpotlightStopFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x0E};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是pointStartOrDraw指令
     * @return
     */
    public boolean isPointStartOrDrawFrame(){
        // The code steps from 0x0E straight to 0x10. No method of this class builds or recognises
        // 0x0F.
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x10;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   标注 启动/移动
     */
    public ControlFrame getPointStartOrDrawFrame(byte[] l1, byte[] l2, byte[] l3) {
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x10};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是pointEnd指令
     * @return
     */
    public boolean isPointEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x11;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   标注 结束
     */
    public ControlFrame getPointEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x11};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是pointCancelSingle指令
     * @return
     */
    public boolean isPointCancelSingleFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x12;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   标注 单点还原
     */
    public ControlFrame getPointCancelSingleFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x12};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是pointCancelAll指令
     * @return
     */
    public boolean isPointCancelAllFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x13;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   标注 全体还原
     */
    public ControlFrame getPointCancelAllFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x13};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是phone2PcStart指令
     * @return
     */
    public boolean isPhone2PcStartFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x14;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   发送文件开始
     */
    public ControlFrame getPhone2PcStartFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x14};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是phone2PcEnd指令
     * @return
     */
    public boolean isPhone2PcEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x15;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   发送文件结束
     */
    public ControlFrame getPhone2PcEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x15};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }


    /**
     * 判断是否是pc2PhoneStart指令
     * @return
     */
    public boolean isPc2PhoneStartFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x16;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   接收文件开始
     */
    public ControlFrame getPc2PhoneStartFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x16};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是pc2PhoneEnd指令
     * @return
     */
    public boolean isPc2PhoneEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x17;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   接收文件结束
     */
    public ControlFrame getPc2PhoneEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x17};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }


    /**
     * 判断是否是uploadFileStart指令
     * @return
     */
    public boolean isUploadFileStartFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x18;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   上传文件开始
     */
    public ControlFrame getUploadFileStartFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x18};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是uploadFileEnd指令
     * @return
     */
    public boolean isUploadFileEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x19;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   上传文件结束
     */
    public ControlFrame getUploadFileEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x19};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是eventDown指令
     * @return
     */
    public boolean isEventDownFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x1A;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   板书手写按下
     */
    public ControlFrame getEventDownFrame(byte[] l1, byte[] l2) {
        // Down and move frames carry two caller sections and a zeroed third, like
        // getLaserPointStartOrMoveFrame, while getEventUpFrame below takes all three from the
        // caller.
        byte[] l3 = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x1A};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是eventMove指令
     * @return
     */
    public boolean isEventMoveFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x1B;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   板书手写移动
     */
    public ControlFrame getEventMoveFrame(byte[] l1, byte[] l2) {
        byte[] l3 = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x1B};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }

    /**
     * 判断是否是eventUp指令
     * @return
     */
    public boolean isEventUpFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x1C;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   板书手写放开
     */
    public ControlFrame getEventUpFrame(byte[] l1, byte[] l2, byte[] l3) {
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x1C};
        msgBodyL1 = l1;
        msgBodyL2 = l2;
        msgBodyL3 = l3;
        return this;
    }


    /**
     * 判断是否是sendText指令
     * @return
     */
    public boolean isSendTextFrame(){
        // Code 0x1D. The payload is the six body bytes that getSendTextFrame copies from its
        // argument in order.
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x1D;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   发送文字
     */
    public ControlFrame getSendTextFrame(byte[] body) {
        //body 的前6个字节依次拷入三段新的消息体
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        // The copies go into three fresh two-byte arrays for msgBodyL1..L3. body must have at
        // least six bytes, or System.arraycopy throws. Bytes past index 5 are ignored.
        msgNum = new byte[]{(byte) 0x00, (byte) 0x1D};
        msgBodyL1 = new byte[2];
        msgBodyL2 = new byte[2];
        msgBodyL3 = new byte[2];
        // For body {1,2,3,4,5,6}, msgBodyL1 becomes {1,2}, msgBodyL2 {3,4} and msgBodyL3 {5,6},
        // and toByteFrame yields AB CD 00 1D 01 02 03 04 05 06. Later changes to body do not reach
        // the frame.
        System.arraycopy(body,0,msgBodyL1,0,2);
        System.arraycopy(body,2,msgBodyL2,0,2);
        System.arraycopy(body,4,msgBodyL3,0,2);
        return this;
    }

    /**
     * 判断是否是leftClick指令
     * @return
     */
    public boolean isLeftClickFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x1E;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   电脑鼠标左键点击
     */
    public ControlFrame getLeftClickFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x1E};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是rightClick指令
     * @return
     */
    public boolean isRightClickFrame(){
        // rightClick uses 0x20, skipping 0x1F. No method of this class builds or recognises 0x1F.
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x20;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   电脑鼠标右键点击
     */
    public ControlFrame getRightClickFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x20};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是controlStart指令
     * @return
     */
    public boolean isControlStartFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x21;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   电脑控制开始
     */
    public ControlFrame getControlStartFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x21};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是controlEnd指令
     * @return
     */
    public boolean isControlEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x22;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   电脑控制结束
     */
    public ControlFrame getControlEndFrame() {
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x22};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }

    /**
     * 判断是否是longconnEnd指令
     * @return
     */
    public boolean isLongconnEndFrame(){
        return hasHead() && msgNum != null && msgNum.length == 2
                && (msgNum[0] & 0xff) == 0x00 && (msgNum[1] & 0xff) == 0x23;
    }

    /**
     *
     * 应用服务器->中继服务器   云台控制   连接终止
     */
    public ControlFrame getLongconnEndFrame() {
        // 0x23 is the highest message number this class builds or recognises.
        byte[] bs = new byte[2];
        head = new byte[]{(byte)0xAB, (byte) 0xCD};
        msgNum = new byte[]{(byte) 0x00, (byte) 0x23};
        msgBodyL1 = bs;
        msgBodyL2 = bs;
        msgBodyL3 = bs;
        return this;
    }



    /**
     * 把实体转换为byte流
     * @return
     */
    public byte[] toByteFrame(){
        // Serialised layout: bytes 0-1 are the head, 2-3 the message number, and 4-5, 6-7 and 8-9
        // the three body sections. Every field must be non-null with at least two bytes, or
        // System.arraycopy throws NullPointerException or IndexOutOfBoundsException, so calling
        // this right after the no-argument constructor always fails. Bytes past the second in any
        // field are dropped.
        byte b[] = new byte[10];
        // A new array is returned on each call, so changing it does not alter this frame.
        System.arraycopy(head,0,b,0,2);
        System.arraycopy(msgNum,0,b,2,2);
        System.arraycopy(msgBodyL1,0,b,4,2);
        System.arraycopy(msgBodyL2,0,b,6,2);
        System.arraycopy(msgBodyL3,0,b,8,2);
        return b;
    }

    /**
     * 把byte[] 转成 实体
     * @param b
     */
    public void setByteFrame(byte[] b){
        // Input that is null, not exactly ten bytes, or lacks the 0xAB 0xCD head is ignored
        // without error and leaves every field as it was. A reused instance therefore keeps its
        // previous command after a rejected frame.
        if(b != null &&  b.length == 10 && (b[0] & 0xff) == 0xAB && (b[1] & 0xff) == 0xCD){
            // Each section is copied into a new two-byte array, so later changes to b do not reach
            // the frame. For b = AB CD 00 05 00 00 00 00 00 00, isRotateFrame then returns true.
            setHead(new byte[]{b[0],b[1]});
            setMsgNum(new byte[]{b[2],b[3]});
            setMsgBodyL1(new byte[]{b[4],b[5]});
            setMsgBodyL2(new byte[]{b[6],b[7]});
            setMsgBodyL3(new byte[]{b[8],b[9]});
        }

    }

}
