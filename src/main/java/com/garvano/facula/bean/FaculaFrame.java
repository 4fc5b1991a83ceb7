/*
 * Plain data holder for one captured frame: separate IR, depth and RGB byte buffers, each with
 * column and row counts, plus capture time, face template bytes, a face rectangle, landmarks, a
 * mask flag and a face id.
 */
package com.garvano.facula.bean;

/**
 * <p>
 * 抓拍的图片帧,int 类型和C++对应
 */
public class FaculaFrame {
    /**
     * IR数据,和大小
     */
    public byte[] ir_data;
    public int ir_cols;
    public int ir_rows;

    /**
     * Depth数据,和大小
     */
    public byte[] depth_data;
    public int depth_cols;
    public int depth_rows;

    /**
     * RGB数据,和大小
     */
    public byte[] rgb_data;
    public int rgb_cols;
    public int rgb_rows;

    /**
     * 抓拍时间
     */
    public int captureTime;
    /**
     * 人脸模板数据
     */
    public byte[] faceData;

    /**
     * 人脸位置框
     */
    public int faceRectX;
    public int faceRectY;
    public int faceRectW;
    public int faceRectH;

    public float[] land_marks;
    public boolean mouth_mask;
    public  String faceId;

}
