package o

abstract class ListHolder private constructor() {

   /**
    * The private no-arg constructor is reachable only through this overload; b is ignored.
    */
   constructor(b: Byte) : this()
}
