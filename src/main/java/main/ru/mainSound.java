/*
 * Holds a sound resource id and its text, and neither can change after construction.
 */
package main.ru;

public class mainSound
{
 private int sound;
 private String text;
 
 mainSound(int sound, String text)
 {
     this.sound=sound;
     this.text=text;
 
 }
 public String getString()
 {
     return text;
 }
 public int getInt(){
     return sound;
 }
 
}
